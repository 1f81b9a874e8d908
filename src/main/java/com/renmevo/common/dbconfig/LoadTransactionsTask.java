/*
 * Groups stock rows by goods ID into the map that getTransactionsByGoods supplies, one
 * LSTransaction per row holding its ID, its date text and the parsed date. The query unions stock
 * rows from transactions with activityID 110 or 111 with one row per distinct goods item and month
 * start, whose ID is 0. All rows are sorted by goods and then by date. If reading fails partway,
 * the map is emptied.
 */
package com.renmevo.common.dbconfig;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class LoadTransactionsTask extends SQLiteJob {
	final DatabaseManager owner;
	final HashMap transactionsByGoods;

	LoadTransactionsTask(DatabaseManager owner, HashMap transactionsByGoods) {
		super();
		this.owner = owner;
		this.transactionsByGoods = transactionsByGoods;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		// The transId of 0 in the second half marks the rows that DatabaseManager treats as
		// opening records and skips when adding synthetic rows.
		String sql = "Select subT1.goodsID ,subT1.stockDate ,subT1.transId from mtTransaction As mainTable Left Join mtStock As subT1 On mainTable.ID = subT1.transID Where mainTable.activityID In (110 ,111) \n"
				+ "union all\n"
				+ "Select distinct goodsId , datetime(stockdate ,'start of month') ,0 from mtStock\n"
				+ "Order by goodsID ,stockDate;";
		SQLiteStatement statement = connection.prepare(sql);

		ArrayList transactions;
		try {
			while (statement.step()) {
				int goodsId = statement.columnInt(0);
				LSTransaction trans = new LSTransaction();
				// The memo holds the raw date text, which is parsed into transDate below.
				trans.setMemo(statement.columnString(1));
				trans.setID(statement.columnInt(2));

				// Skips rows with no goods ID (SQL NULL reads as 0), empty date text or a negative
				// ID.
				if (goodsId > 0 && trans.getMemo().length() > 0
						&& trans.getID() >= 0) {
					if (this.transactionsByGoods.containsKey(goodsId)) {
						// Keys are boxed Integers, matching the Integer goods IDs that
						// DatabaseManager looks up.
						transactions = (ArrayList) this.transactionsByGoods
								.get(goodsId);
					} else {
						transactions = new ArrayList();
						this.transactionsByGoods.put(goodsId, transactions);
					}

					// parseDateTime returns null when the text lacks the milliseconds part of the
					// full pattern.
					Date transDate = DateFormatter.getInstance()
							.parseDateTime(trans.getMemo());
					trans.setTransDate(transDate);
					transactions.add(trans);
				}

			}
		} catch (Exception ex) {
			this.transactionsByGoods.clear();
		} finally {
			statement.dispose();
		}

		return sql;
	}

}
