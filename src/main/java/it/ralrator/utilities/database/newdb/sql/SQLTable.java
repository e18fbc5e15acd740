/*
 * Table backed by SQL statements built from the table name. Each operation takes an optional
 * Connection: when it is null, one is opened and closed inside the call; otherwise the caller's
 * connection stays open. Reads return an SQLRow over the cached results. createRow inserts a row
 * and, if given a query, reads it back, with the generated key put in place of a {key}
 * placeholder.
 */
package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;

public class SQLTable extends Table {

	/**
	 * Holds the same object as Table.database, typed as SQLDatabase so its execute methods can be
	 * called.
	 */
	private final SQLDatabase database;

	public SQLTable(Database database, String name) {
		super(database, name);
		this.database = (SQLDatabase) database;
	}

	@Override
	public Row createRow(Connection connection, Query query, Key... keys) throws Exception {
		boolean wasConnected = connection != null;
		if (!wasConnected) {
			connection = database.connect();
		}

		PreparedStatement statement = connection.prepareStatement("INSERT INTO " + name + " ("
				+ Key.asString(database.getDatabaseType(), keys) + ") values (" + Key.questionMarks(keys) + ")",
				Statement.RETURN_GENERATED_KEYS);
		// The statement stays open so getGeneratedKeys can be read below; it is closed further
		// down.
		database.executeUpdate(statement, false, keys);

		Object key = "";

		// Generated keys are read only when the query refers to {key}; otherwise key stays an
		// empty string.
		if (query != null && query.getQuery().contains("{key}")) {
			ResultSet set = statement.getGeneratedKeys();
			if (set.next()) {
				key = set.getObject(1);
			} else {
				throw new IllegalStateException("Could not retrieve the primary key of the prepared statement.");
			}
		}
		
		Row row = null;
		if (query != null) {
			Query found = new Query(Formatter.formatTextDefault(query.getQuery(),
					new PlaceHolder("key", key)), query.getMaxResults());
			// The original bound keys are copied, so the new query's ? marks still get their
			// values.
			found.getKeys().addAll(query.getKeys());
			row = getRow(connection, found);
		}

		statement.close();
		if (!wasConnected) {
			connection.close();
		}

		// With no query the insert still happens, but null is returned.
		return row;
	}

	@Override
	public Row getRow(Connection connection, Query query) throws Exception {
		boolean wasConnected = connection != null;
		if (!wasConnected) {
			connection = database.connect();
		}

		// The query text is joined after WHERE, and its Keys fill its ? marks in order.
		CachedRowSet set = database
				.executeQuery(connection.prepareStatement("SELECT * FROM " + name + " WHERE " + query.getQuery()),
						query.getKeys().toArray(new Key[0]));

		if (!wasConnected) {
			connection.close();
		}
		
		// set is null if the query failed, and SQLRow.exists then reports false.
		return new SQLRow(this, set);
	}

	@Override
	public void deleteRow(Connection connection, Key key) throws Exception {
		boolean wasConnected = connection != null;
		if (!wasConnected) {
			connection = database.connect();
		}

		database.executeUpdate(
				connection.prepareStatement("DELETE FROM " + name + " WHERE " + key.getKey() + " LIKE ?"), key);

		if (!wasConnected) {
			connection.close();
		}
	}

	@Override
	public Row getAllRows(Connection connection) throws Exception {
		boolean wasConnected = connection != null;
		if (!wasConnected) {
			connection = database.connect();
		}

		// There is no WHERE clause, so the whole table is copied into memory.
		CachedRowSet set = database.executeQuery(connection.prepareStatement("SELECT * FROM " + name));

		if (!wasConnected) {
			connection.close();
		}

		return new SQLRow(this, set);
	}
}
