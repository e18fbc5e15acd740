/*
 * Provides the abstract base for a database back end. It stores the type and connection settings,
 * and subclasses supply connecting, table lookup and table creation. The no-argument connect
 * passes the stored username and password to the subclass's connect. Each instance creates its own
 * fixed pool of 15 threads, which subclasses can reach.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;

import java.sql.Connection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Database {

    protected final DatabaseType databaseType;
    protected final String host;
    protected final Integer port;
    protected final String database;
    protected final String username;
    protected final String password;

    /**
     * Created in the constructor, so every Database instance starts 15 worker threads of its own.
     */
    protected final ExecutorService executors;

    public Database(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        this.databaseType = databaseType;
        this.host = host;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
        this.executors = Executors.newFixedThreadPool(15);
    }

    public DatabaseType getDatabaseType() {
        return this.databaseType;
    }

    public String getHost() {
        return this.host;
    }

    public Integer getPort() {
        return this.port;
    }

    public String getDatabaseName() {
        return this.database;
    }

    public String getUsername() {
        return this.username;
    }

    public Connection connect() throws Exception {
        return connect(this.username, this.password);
    }

    public abstract Connection connect(String username, String password) throws Exception;

    public abstract Table getTable(String tableName) throws Exception;

    public abstract boolean doesTableExist(String tableName) throws Exception;

    /**
     * Delegates with flags 0; what the flags mean is up to each subclass.
     */
    public Table createTable(String tableName, Key... keys) throws Exception {
        return createTable(tableName, 0, keys);
    }

    public abstract Table createTable(String tableName, int flags, Key... keys) throws Exception;

}
