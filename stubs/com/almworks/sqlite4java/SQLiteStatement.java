/*
 * Stand-in for com.almworks.sqlite4java.SQLiteStatement (sqlite4java, Apache 2.0), over a sqlite-jdbc
 * prepared statement: bind indexes are 1-based, column indexes 0-based, as in sqlite4java.
 */
package com.almworks.sqlite4java;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * No thread check is made here, unlike sqlite4java, which throws when a statement is used off the
 * thread its connection is confined to.
 */
public class SQLiteStatement {
	private final PreparedStatement statement;
	private ResultSet rows;
	private boolean stepped;

	SQLiteStatement(PreparedStatement statement) {
		this.statement = statement;
	}

	public SQLiteStatement bind(int index, int value) throws SQLiteException {
		try {
			statement.setInt(index, value);
		} catch (SQLException e) {
			throw error(e);
		}
		return this;
	}

	public SQLiteStatement bind(int index, long value) throws SQLiteException {
		try {
			statement.setLong(index, value);
		} catch (SQLException e) {
			throw error(e);
		}
		return this;
	}

	public SQLiteStatement bind(int index, double value) throws SQLiteException {
		try {
			statement.setDouble(index, value);
		} catch (SQLException e) {
			throw error(e);
		}
		return this;
	}

	public SQLiteStatement bind(int index, String value) throws SQLiteException {
		try {
			statement.setString(index, value);
		} catch (SQLException e) {
			throw error(e);
		}
		return this;
	}

	/** Runs the statement on the first call; returns true while a row is there to read. */
	public boolean step() throws SQLiteException {
		try {
			if (!stepped) {
				stepped = true;
				if (statement.execute()) {
					rows = statement.getResultSet();
				}
			}
			return rows != null && rows.next();
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public int columnCount() throws SQLiteException {
		if (stepped && rows == null) {
			return 0;
		}
		try {
			ResultSetMetaData meta = rows != null ? rows.getMetaData() : statement.getMetaData();
			return meta == null ? 0 : meta.getColumnCount();
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public String getColumnName(int column) throws SQLiteException {
		try {
			ResultSetMetaData meta = rows != null ? rows.getMetaData() : statement.getMetaData();
			return meta.getColumnLabel(column + 1);
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public boolean columnNull(int column) throws SQLiteException {
		try {
			return row().getObject(column + 1) == null;
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public int columnInt(int column) throws SQLiteException {
		try {
			return row().getInt(column + 1);
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public long columnLong(int column) throws SQLiteException {
		try {
			return row().getLong(column + 1);
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public double columnDouble(int column) throws SQLiteException {
		try {
			return row().getDouble(column + 1);
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public String columnString(int column) throws SQLiteException {
		try {
			return row().getString(column + 1);
		} catch (SQLException e) {
			throw error(e);
		}
	}

	public void dispose() {
		try {
			if (rows != null) {
				rows.close();
			}
			statement.close();
		} catch (SQLException e) {
			// disposing anyway
		}
		rows = null;
	}

	private ResultSet row() throws SQLiteException {
		if (rows == null) {
			throw new SQLiteException(-99, "no row", null);
		}
		return rows;
	}

	private static SQLiteException error(SQLException e) {
		return new SQLiteException(e.getErrorCode(), e.getMessage(), e);
	}
}
