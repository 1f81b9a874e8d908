/*
 * Writes an LSFixedTrans back through the table's "Modify" SQL. Its fields go as one parameter
 * list to BaseDao.executeBatch, and that call's Boolean is returned. The trans object must be an
 * LSFixedTrans, or the cast fails before any SQL runs.
 */
package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.ArrayList;

class ModifyTransStatement extends SQLiteJob {
    ModifyTransStatement(final FixedTransManager dao,
			final Object trans) {
		super();
		this.dao = dao;
		this.trans = trans;
	}

	final Object trans;
	final FixedTransManager dao;

    @Override
    protected Object job(final SQLiteConnection db) throws SQLiteException {
		return this.modify(db);
	}

    protected Boolean modify(final SQLiteConnection db) throws SQLiteException {
		final Boolean result = true;
		final LSFixedTrans ft = (LSFixedTrans) trans;
		final ArrayList SQLS = new ArrayList();
		final String SQL = BaseDao.database.getString(dao.tableName, "Modify");
		SQLS.add(SQL);
		final ArrayList<ArrayList<Object>> cols = new ArrayList<ArrayList<Object>>();
		final ArrayList<Object> col1 = new ArrayList<Object>();
		// The order here is placeholder order in the SQL: nine field values first, then the
		// transaction ID last at position 10. Reordering these adds sends values to the wrong
		// placeholders.
		col1.add(ft.getAssetsID());
		// The stock date is sent as text from formatDateTime, the same form the read queries parse
		// back with parseDateTime.
		col1.add(DateFormatter.getInstance()
				.formatDateTime(ft.getStockDate()));
		col1.add(ft.getMonths());
		col1.add(ft.getQuantity());
		col1.add(ft.getPrice());
		col1.add(ft.getStockCount());
		col1.add(ft.getBatchMonths());
		col1.add(ft.getBatchAmount());
		col1.add(ft.getStructureID());
		col1.add(ft.getID());
		cols.add(col1);
		return BaseDao.executeBatch(db, SQLS, cols);
	}
}
