/*
 * Keeps a SQLite database in a file and overrides the table check to read SQLite's own catalog.
 */
package it.ralrator.utilities.database.newdb.sql.sqlite;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.rowset.CachedRowSet;

public class SQLiteDatabase extends SQLDatabase {

	private final File file;

	public SQLiteDatabase(File directory, String database, String username, String password) {
		// No host or port is passed, as the data lives in a local file.
		super(DatabaseType.SQLITE, null, null, database, username, password);
		// Example: directory /tmp/x and database "shop" give the file /tmp/x/shop.db.
		this.file = new File(directory, database + ".db");
	}

	@Override
	public Connection connect(String username, String password) throws Exception {
		return DriverManager.getConnection("jdbc:sqlite:" + file.getPath(), username, password);
	}

	/**
	 * SQLite has no information_schema; its tables are listed in sqlite_master.
	 */
	@Override
	public boolean doesTableExist(String name) throws Exception {
		Connection c = connect();
		CachedRowSet set = executeQuery(c.prepareStatement("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?"), new Key("name", name));
		// Closing here does not lose the result, because a CachedRowSet keeps its rows after the
		// connection closes.
		c.close();
		// No row, or a count of 0, means there is no such table.
		return set.next() && set.getInt(1) != 0;
	}

}
