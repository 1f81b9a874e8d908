package com.renmevo.littlestore.bean;

/**
 * Key/value row with the ID inherited from LSBaseBean. dbKey and dbValue start null.
 */
public class LSCommonDBKeyValue extends LSBaseBean {
//    id                -- 主键ID
//    dbKey             -- 键
//    dbValue           -- 值

    private java.lang.String dbKey;
    private java.lang.String dbValue;
	/**
	 * @return the dbKey
	 */
	public java.lang.String getDbKey() {
		return dbKey;
	}
	/**
	 * @param dbKey the dbKey to set
	 */
	public void setDbKey(java.lang.String dbKey) {
		this.dbKey = dbKey;
	}
	/**
	 * @return the dbValue
	 */
	public java.lang.String getDbValue() {
		return dbValue;
	}
	/**
	 * @param dbValue the dbValue to set
	 */
	public void setDbValue(java.lang.String dbValue) {
		this.dbValue = dbValue;
	}
}
