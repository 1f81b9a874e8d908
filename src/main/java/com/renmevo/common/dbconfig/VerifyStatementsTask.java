/*
 * Runs the first-time script as one queue job inside the transaction that upgradeDatabase begins.
 * Statements are prepared and stepped in list order, and each is disposed whether or not its step
 * succeeded. The job yields true when every step succeeds, and false at the first step that
 * throws, so the caller rolls back. An exception from prepare itself propagates out of the job.
 */
package com.renmevo.common.dbconfig;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.ArrayList;

class VerifyStatementsTask extends SQLiteJob {
	final DatabaseManager owner;
	final ArrayList statements;

	VerifyStatementsTask(DatabaseManager owner, ArrayList statements) {
		super();
		this.owner = owner;
		this.statements = statements;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		return this.runStatements(connection);
	}

	protected Boolean runStatements(SQLiteConnection connection) throws SQLiteException {
		Boolean retVal = true;

		for (int i = 0; i < this.statements.size(); i++) {
			String statementText = (String) this.statements.get(i);
			// 预加载语句
			SQLiteStatement statement = connection.prepare(statementText);
			try {
				statement.step();
			} catch (Exception ex) {
				// 失败，退出
				retVal = false;
				break;
			} finally {
				// Runs on both the success path and the break, so every prepared statement is
				// released.
				statement.dispose();
			}
		}

		return retVal;
	}

}
