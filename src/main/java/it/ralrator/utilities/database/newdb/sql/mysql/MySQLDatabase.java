/*
 * Opens JDBC connections to a MySQL server from the host, port and database given to SQLDatabase.
 */
package it.ralrator.utilities.database.newdb.sql.mysql;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.database.newdb.sql.SQLDatabase;

import java.sql.Connection;
import java.sql.DriverManager;

public class MySQLDatabase extends SQLDatabase {

	public MySQLDatabase(String host, Integer port, String database, String username, String password) {
		super(DatabaseType.MYSQL, host, port, database, username, password);
	}

	@Override
	public Connection connect(String username, String password) throws Exception {
		return DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
	}

}
