package com.renmevo.common.dbconfig;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class LoadGoodsIdsTask extends SQLiteJob {
	final DatabaseManager owner;
	final ArrayList goodsIds;

	LoadGoodsIdsTask(DatabaseManager owner, ArrayList goodsIds) {
		super();
		this.owner = owner;
		this.goodsIds = goodsIds;
	}

	@Override
	protected Object a(SQLiteConnection connection) throws SQLiteException {
		String sql = "Select ID From mtGoods Order by ID;";
		SQLiteStatement statement = connection.b(sql);

		try {
			while (statement.c()) {
				int temp = statement.c(0);
				if (temp > 0) {
					this.goodsIds.add(temp);
				}
			}
		} catch (Exception ex) {
			this.goodsIds.clear();
		} finally {
			statement.b();
		}

		return sql;
	}

}
