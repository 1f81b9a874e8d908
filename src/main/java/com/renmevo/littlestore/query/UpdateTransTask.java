/*
 * Updates one LSInOutTrans as a queued job by running the table's Modify statement through
 * BaseDao.executeBatch with the record's values, then returns that call's Boolean.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.littlestore.bean.LSInOutTrans;

import java.util.ArrayList;

class UpdateTransTask extends SQLiteJob{
	
	final InOutTransDao dao;
	final Object trans;
	
	UpdateTransTask(InOutTransDao dao, Object trans){
		this.dao = dao;
		this.trans = trans;
	}

	@Override
	protected Object job(SQLiteConnection conn) throws SQLiteException {
		return updateTrans(conn);
	}
	
	protected Boolean updateTrans(SQLiteConnection conn) throws SQLiteException{

		boolean bResult = true;
		// InOutTransDao queues this only for objects of class exactly LSInOutTrans, so the cast
		// holds there.
		LSInOutTrans trans = (LSInOutTrans) this.trans;
		
		ArrayList list = new ArrayList();
		
		// 准备sql语句
		list.add(BaseDao.database.getString(dao.tableName, "Modify"));
		
		// 准备参数列表
		ArrayList paramList = new ArrayList();
		{
			ArrayList param = new ArrayList();
			// The order differs from insert. The six data values take placeholders 1 to 6 and the
			// record's ID takes placeholder 7, so the Modify statement must list them in exactly
			// this order.
			param.add(Integer.valueOf(trans.getCategoryID()));
			param.add(Integer.valueOf(trans.getRelatedUnitsID()));
			param.add(Integer.valueOf(trans.getAmortizeNumber()));
			param.add(Integer.valueOf(trans.getAmortizeFrequency()));
			param.add(Double.valueOf(trans.getShouldAmount()));
			param.add(Double.valueOf(trans.getAmount()));
			param.add(Integer.valueOf(trans.getID()));
			paramList.add(param);
		}
		
		bResult = BaseDao.executeBatch(conn, list, paramList);
		
		return bResult;
	}

}
