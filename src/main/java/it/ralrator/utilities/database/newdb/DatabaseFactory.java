/*
 * Checks connection settings against the requirements recorded on each DatabaseType, then builds
 * the matching Database subclass. MYSQL needs a host and a port; SQLITE needs neither and receives
 * the directory instead. MONGODB passes the checks but then throws NotImplementedException.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.sql.mysql.MySQLDatabase;
import it.ralrator.utilities.database.newdb.sql.sqlite.SQLiteDatabase;
import it.ralrator.utilities.exceptions.NotImplementedException;
import it.ralrator.utilities.formatter.Formatter;

import java.io.File;

public class DatabaseFactory {

    /**
     * Passes a null directory, which only the SQLITE branch uses.
     */
    public static Database build(DatabaseType databaseType, String host, Integer port, String database, String username, String password) {
        return build(databaseType, null, host, port, database, username, password);
    }

    public static Database build(DatabaseType databaseType, File directory, String host, Integer port, String database, String username, String password) {
        // A host that is only whitespace counts as empty.
        if (databaseType.doesRequireHost() && (host == null || host.trim().isEmpty()))
            throw new IllegalArgumentException(format("The host cannot be null or empty for the database type %", databaseType));
        // No DatabaseType sets requirePassword, so this check never throws with the types declared
        // below.
        if (databaseType.doesRequirePassword() && (password == null || password.trim().isEmpty()))
            throw new IllegalArgumentException(format("The password cannot be null or empty for the database type %", databaseType));
        // Math.pow(2, 16) is 65536, so ports 1 to 65535 pass; 0, negatives, 65536 and null are
        // rejected.
        if (databaseType.doesRequirePort() && (port == null || port <= 0 || port >= Math.pow(2, 16)))
            throw new IllegalArgumentException("The port cannot be less than 0 or higher than 65535.");

        switch (databaseType) {
            case MYSQL:
                return new MySQLDatabase(host, port, database, username, password);

            case SQLITE:
                return new SQLiteDatabase(directory, database, username, password);
            // MONGODB falls through to default and throws.
            case MONGODB:
            default:
                throw new NotImplementedException(format("", databaseType));
        }
    }

    private static String format(String text, DatabaseType databaseType) {
        return Formatter.formatTextDefault(text, databaseType.name());
    }

    public enum DatabaseType {

        /**
         * Flags are, in order: requireHost, requirePort, requireUsername, requirePassword.
         */
        MYSQL(true, true, true, false),
        SQLITE(false, false, false, false),
        MONGODB(true, true, true, false);

        private final boolean requireHost;
        private final boolean requirePort;
        private final boolean requireUsername;
        private final boolean requirePassword;

        DatabaseType(boolean requireHost, boolean requirePort, boolean requireUsername, boolean requirePassword) {
            this.requireHost = requireHost;
            this.requirePort = requirePort;
            this.requireUsername = requireUsername;
            this.requirePassword = requirePassword;
        }

        public boolean doesRequireHost() {
            return this.requireHost;
        }

        public boolean doesRequirePort() {
            return this.requirePort;
        }

        public boolean doesRequireUsername() {
            return this.requireUsername;
        }

        public boolean doesRequirePassword() {
            return this.requirePassword;
        }

    }

}
