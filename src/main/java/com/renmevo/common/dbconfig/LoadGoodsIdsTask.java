/*
 * Reads every goods ID in ascending order into the list that DatabaseManager.getGoodsIds passes
 * in, keeping only positive IDs. Any error while stepping empties the list, so the caller never
 * sees a partial result. The caller ignores the returned SQL text.
 */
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
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		String sql = "Select ID From mtGoods Order by ID;";
		SQLiteStatement statement = connection.prepare(sql);

		try {
			while (statement.step()) {
				int temp = statement.columnInt(0);
				if (temp > 0) {
					this.goodsIds.add(temp);
				}
			}
		} catch (Exception ex) {
			// Discards rows already added, so a failure yields an empty list rather than a partial
			// one.
			this.goodsIds.clear();
		} finally {
			statement.dispose();
		}

		return sql;
	}

}
