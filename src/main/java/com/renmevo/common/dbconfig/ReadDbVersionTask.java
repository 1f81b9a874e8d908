/*
 * Looks up the version row in commonDBKeyValue and, when its value is non-empty, parses it
 * directly into the owner's dbVersion. It returns "OK" when a row is found, "Error" when none is,
 * or the exception message on failure; loadDbVersion ignores this result and reads dbVersion
 * instead.
 */
package com.renmevo.common.dbconfig;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;
import com.almworks.sqlite4java.SQLiteStatement;

class ReadDbVersionTask extends SQLiteJob {
	final DatabaseManager owner;

	ReadDbVersionTask(DatabaseManager owner) {
		this.owner = owner;
	}

	@Override
	protected Object job(SQLiteConnection connection) throws SQLiteException {
		String retVal = "Error";

		String sql = String
				.format("Select ID ,DBKey ,DBValue From commonDBKeyValue Where DBKey = '%s';",
						"appMobileVersion");
		SQLiteStatement statement = connection.prepare(sql);
		try {
			if (statement.step()) {
				String temp = statement.columnString(2);
				if (temp.length() > 0) {
					// A non-numeric value throws here and is caught, leaving dbVersion at the 0
					// that loadDbVersion set.
					this.owner.dbVersion = Integer.parseInt(temp);
				}

				retVal = "OK";
			}

		} catch (Exception ex) {
			retVal = ex.getMessage();
		} finally {
			statement.dispose();
		}

		return retVal;
	}

}
