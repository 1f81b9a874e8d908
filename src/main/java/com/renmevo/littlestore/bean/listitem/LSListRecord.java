package com.renmevo.littlestore.bean.listitem;

import com.renmevo.littlestore.bean.enumtype.LSeListItemApplyScope;

/**
 * Database Bean: 列表记录 (格式化数据使用)
 */
public class LSListRecord {
	
	private int ID;											///< ID
	private int actType;									///< 业务类型
	private LSeListItemApplyScope scope;					///< 应用所属的范围 (默认是范围内)
	
	public LSListRecord() {
		// Every record starts in the in-base scope. Subclasses such as LSListTransactionRecord
		// replace it in their own constructors, so their default differs.
		this.scope = LSeListItemApplyScope.kListInBase;
	}
	
	/**
	 * @brief 获取业务类型
	 *
	 * @return 业务类型
	 */
	public int getActType() {
		return actType;
	}
	
	/**
	 * @brief 获取ID
	 *
	 * @return ID
	 */
	public int getID() {
		return ID;
	}
		
	/**
	 * @brief 获取应用所属的范围 (默认是范围内)
	 *
	 * @return 应用所属的范围
	 */
	public LSeListItemApplyScope getScope() {
		return this.scope;
	}
	
	/**
	 * @brief 设置业务类型
	 *
	 * @param act - 业务类型
	 */
	public void setActType(int act) {
		this.actType = act;
	}
	
	/**
	 * @brief 设置ID
	 *
	 * @param ID - ID
	 */
	public void setID(int ID) {
		this.ID = ID;
	}
	
	/**
	 * @brief 设置应用所属的范围
	 *
	 * @param scope - 应用所属的范围
	 */
	public void setScope(LSeListItemApplyScope scope) {
		this.scope = scope;
	}
	
}
