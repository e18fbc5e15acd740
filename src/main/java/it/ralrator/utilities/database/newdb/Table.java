/*
 * Base for a named table in a Database. Each row operation has an overload without a Connection
 * that passes null, so the implementing class decides how to get a connection.
 */
package it.ralrator.utilities.database.newdb;

import java.sql.Connection;

public abstract class Table {

    protected final String name;
    protected final Database database;

    public Table(Database database, String name) {
        this.name = name;
        this.database = database;
    }

    public Row createRow(Query query, Key... keys) throws Exception {
        return createRow(null, query, keys);
    }

    /**
     * In SQLTable, a null connection is opened and closed inside the call, while a connection
     * passed in is left open for the caller.
     */
    public abstract Row createRow(Connection connection, Query query, Key... keys) throws Exception;

    public Row getRow(Query query) throws Exception {
        return getRow(null, query);
    }

    public Row getAllRows() throws Exception {
        return getAllRows(null);
    }

    public abstract Row getAllRows(Connection connection) throws Exception;

    public abstract Row getRow(Connection connection, Query query) throws Exception;

    public void deleteRow(Key key) throws Exception {
        deleteRow(null, key);
    }

    public abstract void deleteRow(Connection connection, Key key) throws Exception;

    public String getName() {
        return name;
    }

    public Database getDatabase() {
        return database;
    }
}
