package com.renmevo.littlestore.query;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteQueue;
import com.almworks.sqlite4java.SQLiteStatement;

/**
 * A few transactions over two months, recorded as the save path writes them
 * (journal lines: debit positive, credit negative; stock lines; order info):
 * opening cash 100; Jan 5 purchase from supplier 2: 10 goods 1 at 3, 20 paid, 10 owed; Jan 20 sale to customer 1:
 * 4 at 5 (cost 12), 15 received, 5 owed; Jan 25 expense 5 (category 3); Feb 3 sale to customer 1: 2 at 6 (cost 6),
 * paid; Feb 10 other income 7 (category 2); Feb 15 customer 1 pays its 5.
 */
public class RecordedTransactions {
	public static void record(SQLiteQueue db) {
		// the database may be shared with tests run before: start from empty books
		String[] tables = {"mtTransaction", "mtJournalRecord", "mtStock", "mtOrderInfo", "mtIAETrans", "mtStructure", "mtGoods", "mtCircleStat", "mtCustomEndBalance"};
		for (String table : tables) exec(db, "Delete From " + table, "Delete From sqlite_sequence Where name = '" + table + "'");
		exec(db, "Insert Into mtStructure (name) Values ('customer'), ('supplier')",
			"Insert Into mtGoods (name, unit) Values ('goods', 'kg')",
			"Insert Into mtTransaction (ID, activityID, transDate, amount) Values (1, 1, '1970-01-01 00:00:00.000', 100),"
				+ " (2, 61, '2026-01-05 10:00:00.000', 30), (3, 62, '2026-01-20 10:00:00.000', 20), (4, 81, '2026-01-25 10:00:00.000', 5),"
				+ " (5, 62, '2026-02-03 10:00:00.000', 12), (6, 71, '2026-02-10 10:00:00.000', 7), (7, 41, '2026-02-15 10:00:00.000', 5)",
			"Insert Into mtJournalRecord (transID, subjectID, amount, transDate, objType, objID) Values"
				+ " (1, 20100, 100, '1970-01-01 00:00:00.000', 1, 1), (1, 3010000, -100, '1970-01-01 00:00:00.000', 0, 0),"
				+ " (2, 20400, 30, '2026-01-05 10:00:00.000', 0, 0), (2, 20100, -20, '2026-01-05 10:00:00.000', 1, 1), (2, 20600, -10, '2026-01-05 10:00:00.000', 2, 2),"
				+ " (3, 10400, 12, '2026-01-20 10:00:00.000', 0, 0), (3, 20400, -12, '2026-01-20 10:00:00.000', 0, 0), (3, 20100, 15, '2026-01-20 10:00:00.000', 1, 1),"
				+ " (3, 10300, -15, '2026-01-20 10:00:00.000', 0, 0), (3, 20600, 5, '2026-01-20 10:00:00.000', 2, 1), (3, 10300, -5, '2026-01-20 10:00:00.000', 0, 0),"
				+ " (4, 10200, 5, '2026-01-25 10:00:00.000', 3, 3), (4, 20100, -5, '2026-01-25 10:00:00.000', 1, 1),"
				+ " (5, 10400, 6, '2026-02-03 10:00:00.000', 0, 0), (5, 20400, -6, '2026-02-03 10:00:00.000', 0, 0), (5, 20100, 12, '2026-02-03 10:00:00.000', 1, 1),"
				+ " (5, 10300, -12, '2026-02-03 10:00:00.000', 0, 0), (6, 20100, 7, '2026-02-10 10:00:00.000', 1, 1), (6, 10100, -7, '2026-02-10 10:00:00.000', 3, 2),"
				+ " (7, 20100, 5, '2026-02-15 10:00:00.000', 1, 1), (7, 20600, -5, '2026-02-15 10:00:00.000', 2, 1)",
			"Insert Into mtStock (goodsID, stockDate, transID, quantity, price, discount, costs, storageID) Values"
				+ " (1, '2026-01-05 10:00:00.000', 2, 10, 3, 1, 30, 1), (1, '2026-01-20 10:00:00.000', 3, 4, 5, 1, 12, 1), (1, '2026-02-03 10:00:00.000', 5, 2, 6, 1, 6, 1)",
			"Insert Into mtOrderInfo (transID, orderKey, targetID, shouldAmount, amount, orderDate) Values"
				+ " (2, 'CG1', 2, 30, 20, '2026-01-05 10:00:00.000'), (3, 'XS1', 1, 20, 15, '2026-01-20 10:00:00.000'), (5, 'XS2', 1, 12, 12, '2026-02-03 10:00:00.000')",
			"Insert Into mtIAETrans (transID, categoryID, structureID, shouldAmount, amount) Values (4, 3, 0, 5, 5), (6, 2, 0, 7, 7)");
	}

	private static void exec(SQLiteQueue db, final String... sqls) {
		db.execute(new SQLiteJob<Object>() {
			@Override
			protected Object job(SQLiteConnection connection) throws Throwable {
				for (String sql : sqls) {
					SQLiteStatement st = connection.prepare(sql);
					try {
						st.step();
					} finally {
						st.dispose();
					}
				}
				return null;
			}
		}).complete();
	}
}
