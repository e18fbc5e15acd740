/*
 * Runs SQL for a server database over JDBC. Tables are checked in information_schema and created
 * from Key column definitions. Every query or update is handed to the inherited executors pool
 * while the calling thread blocks on its Future. executeQuery copies results into a CachedRowSet,
 * so they stay readable after the statement and connection close. fillStatement binds Key values
 * to positional parameters by their Java type. Once the pool is shut down, these methods do no
 * work and return null, 0 or the unfilled statement.
 */
package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.database.newdb.Database;
import it.ralrator.utilities.database.newdb.DatabaseFactory;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.concurrent.Future;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public abstract class SQLDatabase extends Database {

	public SQLDatabase(DatabaseFactory.DatabaseType databaseType, String host, Integer port, String database, String username,
                       String password) {
		super(databaseType, host, port, database, username, password);
	}

	@Override
	public Table getTable(String name) throws Exception {
		// A missing table gives null here; it is not created.
		if (!doesTableExist(name))
			return null;
		return new SQLTable(this, name);
	}

	@Override
	public boolean doesTableExist(String name) throws Exception {
		Connection c = connect();
		// The name is matched with no schema filter, so any visible schema holding a table of that
		// name counts.
		PreparedStatement query = c.prepareStatement(
				"SELECT count(*) FROM information_schema.tables WHERE table_name = ? LIMIT 1;");
		query.setString(1, name);

		ResultSet set = query.executeQuery();
		// count(*) always yields exactly one row, so the result of next() is not checked.
		set.next();

		boolean b = set.getInt(1) != 0;

		c.close();
		return b;
	}

	@Override
	public Table createTable(String name, int flags, Key... keys) throws Exception {
		if (name == null || name.trim().isEmpty())
			throw new IllegalStateException("No name specified for the table.");

		Connection connection = connect();
		// The name is joined into the SQL text, not bound. IF NOT EXISTS means an existing table
		// is left unchanged and still returned.
		executeUpdate(connection
				.prepareStatement("CREATE TABLE IF NOT EXISTS " + name + " (" + Key.asString(databaseType, keys) + ")"));
		connection.close();
		return new SQLTable(this, name);
	}

	public void loadSql() {

	}

	public CachedRowSet executeQuery(PreparedStatement statement, Key... keys) {
		// A shut-down pool would reject submit, so that case falls through to return null.
		if (!executors.isShutdown() && !executors.isTerminated()) {
			Future<CachedRowSet> result = executors.submit(() -> {
				try {
					if (keys != null && keys.length > 0) {
						fillStatement(statement, keys);
					}
					ResultSet resultSet = statement.executeQuery();
					// The rows are copied here because the ResultSet and statement are closed just
					// below.
					CachedRowSet cached = RowSetProvider.newFactory().createCachedRowSet();
					cached.populate(resultSet);

					resultSet.close();
					statement.close();
					return cached;
				} catch (Exception e1) {
					e1.printStackTrace();
					return null;
				}
			});

			try {
				// get blocks until the pooled task finishes, so the call is synchronous for the
				// caller.
				return result.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public int executeUpdate(PreparedStatement statement, Key... keys) {
		return executeUpdate(statement, true, keys);
	}

	/**
	 * Execute an update statement
	 */
	public int executeUpdate(PreparedStatement statement, boolean close, Key... keys) {
		if (!executors.isShutdown() && !executors.isTerminated()) {
			Future<Integer> result = executors.submit(() -> {
				try {
					if (keys != null && keys.length > 0) {
						fillStatement(statement, keys);
					}

					int affected = statement.executeUpdate();

					// Passing false keeps the statement open, so SQLTable.createRow can still read
					// its generated keys afterwards.
					if (close)
						statement.close();

					return affected;
				} catch (Exception e1) {
					e1.printStackTrace();
					return 0;
				}
			});

			try {
				return result.get();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	public PreparedStatement fillStatement(PreparedStatement statement, Key... keys) throws SQLException {
		if (!executors.isShutdown() && !executors.isTerminated()) {
			// JDBC parameters are 1-based, so keys[i-1] goes to slot i; three keys fill slots 1 to
			// 3.
			for (int i = 1; i < keys.length + 1; i++) {

				Key key = keys[i - 1];

				if (key != null && key.getValue() != null) {
					if (key.getValue() instanceof String) {
						statement.setString(i, (String) key.getValue());
					} else if (key.getValue() instanceof Boolean) {
						statement.setBoolean(i, (Boolean) key.getValue());
					} else if (key.getValue() instanceof Integer) {
						statement.setInt(i, (Integer) key.getValue());
					} else if (key.getValue() instanceof Double) {
						statement.setDouble(i, (Double) key.getValue());
					} else if (key.getValue() instanceof Float) {
						statement.setFloat(i, (Float) key.getValue());
					} else if (key.getValue() instanceof Long) {
						statement.setLong(i, (Long) key.getValue());
					} else {
						// Types without a branch above are left to the driver's own mapping.
						statement.setObject(i, key.getValue());
					}
				} else {
					// A null key and a key with a null value both bind SQL NULL.
					statement.setNull(i, Types.NULL);
				}
			}
		}
		return statement;
	}
}
