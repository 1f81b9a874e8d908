/*
 * Inserts one key–value pair using the SQL stored under Add for the key-value DAO's table, and
 * returns whatever BaseDao.executeBatch reports.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;

import java.util.ArrayList;

class CommonDbKeyValueAddOp extends SQLiteJob {

	final CommonDbKeyValueDao dao;
	final Object value;

	CommonDbKeyValueAddOp(CommonDbKeyValueDao keyValueDao, Object obj) {
		dao = keyValueDao;
		value = obj;
	}

    @Override
    protected Object job(SQLiteConnection con)
            throws SQLiteException {
        return execute(con);
    }

    protected Boolean execute(SQLiteConnection con)
            throws SQLiteException {
        Boolean ret = true;

        // The cast assumes an LSCommonDBKeyValue; CommonDbKeyValueDao.add checks the exact class
        // before queueing this job.
        LSCommonDBKeyValue v = (LSCommonDBKeyValue)value;

        ArrayList sqlList = new ArrayList();
        sqlList.add(BaseDao.database.getString(dao.tableName, "Add"));

        ArrayList paramList = new ArrayList();

        ArrayList param = new ArrayList();
        // The key is bound before the value, and that order must fit the Add statement's
        // placeholders; the modify op uses the reverse order.
        param.add(v.getDbKey());
        param.add(v.getDbValue());
        paramList.add(param);

        ret = BaseDao.executeBatch(con, sqlList, paramList);

        return ret;
    }
}
