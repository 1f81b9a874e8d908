/*
 * Stand-in for com.almworks.sqlite4java.SQLiteConnection (sqlite4java, Apache 2.0), over a sqlite-jdbc
 * connection. The queue opens it on its worker thread; the code only prepares statements on it.
 */
package com.almworks.sqlite4java;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class SQLiteConnection {
	private final File file;
	private Connection connection;

	public SQLiteConnection(File file) {
		this.file = file;
	}

	public SQLiteConnection open() throws SQLiteException {
		try {
			connection = org.sqlite.JDBC.createConnection("jdbc:sqlite:" + file.getAbsolutePath(), new Properties());
		} catch (SQLException e) {
			throw new SQLiteException(e.getErrorCode(), "cannot open " + file, e);
		}
		return this;
	}

	/** Like sqlite4java, only the first statement of the text is compiled. */
	public SQLiteStatement prepare(String sql) throws SQLiteException {
		// Unlike sqlite4java, which throws when called off the connection's own thread, this does
		// not check the calling thread.
		if (sql == null || connection == null) {
			throw new SQLiteException(-99, "sqlite did not return stmt", null);
		}
		try {
			return new SQLiteStatement(connection.prepareStatement(sql));
		} catch (SQLException e) {
			throw new SQLiteException(e.getErrorCode(), e.getMessage(), e);
		}
	}

	public void dispose() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			// closing anyway
		}
		connection = null;
	}
}
