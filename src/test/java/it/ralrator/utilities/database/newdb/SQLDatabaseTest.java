/*
 * Drives the newdb layer through one shared job that creates a table and then inserts, reads,
 * sets, updates, deletes and walks rows, once on an SQLite file and once on a MySQL server found
 * through settings. Other tests check the factory's refusals, the SQL type names per database, and
 * boolean and array round trips. The MySQL test needs a reachable server; nothing here skips it
 * when none is running.
 */
package it.ralrator.utilities.database.newdb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.exceptions.NotImplementedException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SQLDatabaseTest {

    @TempDir
    File directory;

    /** The MySQL settings, from system properties or the environment; the defaults are those that .ci/run creates. */
    static String setting(String name, String fallback) {
        // A system property wins over an environment variable of the same name, which wins over
        // the fallback; with -DMYSQL_PORT=3307 and MYSQL_PORT=3308 both set, the port is 3307.
        return System.getProperty(name, System.getenv().getOrDefault(name, fallback));
    }

    /** Creates a table, inserts, reads, sets, updates, deletes and walks its rows. */
    static void runJob(Database database) throws Exception {
        try (Connection connection = database.connect()) {
            // The table is dropped through a plain connection first because the MySQL database
            // keeps its tables between runs, and a leftover people table would fail the absence
            // checks below.
            connection.createStatement().execute("DROP TABLE IF EXISTS people");
        }
        assertFalse(database.doesTableExist("people"));
        assertNull(database.getTable("people"));
        database.createTable("people", new Key("id", DataType.INT.primary(true).autoIncrement(true)), new Key("name", DataType.VARCHAR(32)),
                new Key("age", DataType.INT), new Key("tags", DataType.TEXT));
        Table table = database.getTable("people");

        // The double quotes in the name check that the value comes back unchanged through the
        // insert and through the query by name.
        String name = "Alice \"Al\"";
        Row alice = table.createRow(new Query("id = {key}"), new Key("name", name), new Key("age", 30));
        assertTrue(alice.exists());
        assertEquals(name, alice.getString("name"));
        Row bob = table.createRow(new Query("id = {key}"), new Key("name", "Bob"));
        assertTrue(bob.exists());
        // The table was just dropped and created again, so the auto-increment ids of the first two
        // rows are consecutive.
        assertEquals(alice.getInt("id") + 1, bob.getInt("id"));

        alice.setInt("age", 31).setString("tags", "admin");
        assertEquals(31, alice.getInt("age"));
        Row read = table.getRow(new Query().equals("name", name).and().equals("age", 31));
        assertTrue(read.exists());
        assertEquals(31, read.getInt("age"));
        assertEquals("admin", read.getString("tags"));

        read.updateRow(new Query().equals("name", name), new Key("name", "Alicia"));
        // After the rename and Bob's deletion only one row is left, so walking all rows must give
        // exactly Alicia.
        bob.delete(new Key("name", "Bob"));
        List<String> names = new ArrayList<>();
        for (Row all = table.getAllRows(); all.next(); ) names.add(all.getString("name"));
        assertEquals(List.of("Alicia"), names);

        table.deleteRow(new Key("name", "Alicia"));
        assertFalse(table.getAllRows().exists());
    }

    @Test
    void runsTheJobOnSQLite() throws Exception {
        runJob(DatabaseFactory.build(DatabaseType.SQLITE, directory, null, null, "job", null, null));
        assertTrue(new File(directory, "job.db").isFile());
    }

    @Test
    void runsTheJobOnMySQL() throws Exception {
        runJob(DatabaseFactory.build(DatabaseType.MYSQL, setting("MYSQL_HOST", "127.0.0.1"), Integer.parseInt(setting("MYSQL_PORT", "3306")),
                setting("MYSQL_DATABASE", "utilities_test"), setting("MYSQL_USER", "utilities"), setting("MYSQL_PASSWORD", "utilities")));
    }

    @Test
    void factoryRefusesWhatItCannotBuild() {
        // A host of only a space counts as empty, and the message must match this text exactly.
        assertEquals("The host cannot be null or empty for the database type MYSQL",
                assertThrows(IllegalArgumentException.class, () -> DatabaseFactory.build(DatabaseType.MYSQL, " ", 3306, "db", "user", "pass")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> DatabaseFactory.build(DatabaseType.MYSQL, "localhost", 65536, "db", "user", "pass"));
        assertThrows(NotImplementedException.class, () -> DatabaseFactory.build(DatabaseType.MONGODB, "localhost", 27017, "db", "user", "pass"));
    }

    @Test
    void namesDataTypesForEachDatabase() {
        DataType id = DataType.INT.primary(true).autoIncrement(true);
        // The same type renders differently per database: AUTO_INCREMENT with an underscore for
        // MySQL and AUTOINCREMENT for SQLite, with INT named INTEGER.
        assertEquals("INTEGER PRIMARY KEY AUTO_INCREMENT", id.getName(DatabaseType.MYSQL));
        assertEquals("INTEGER PRIMARY KEY AUTOINCREMENT", id.getName(DatabaseType.SQLITE));
        assertEquals("INTEGER", DataType.INT.getName(DatabaseType.MYSQL));
        assertEquals("VARCHAR(32)", DataType.VARCHAR(32).getName(DatabaseType.MYSQL));
        assertEquals("VARCHAR(16)", DataType.VARCHAR.getName(DatabaseType.MYSQL));
    }

    @Test
    void setsOneRowAndRoundTripsArrays() throws Exception {
        Database database = DatabaseFactory.build(DatabaseType.SQLITE, directory, null, null, "rows", null, null);
        Table table = database.createTable("items", new Key("id", DataType.INT.primary(true).autoIncrement(true)), new Key("name", DataType.TEXT),
                new Key("flag", DataType.INT), new Key("words", DataType.TEXT), new Key("numbers", DataType.TEXT));
        Row first = table.createRow(new Query("id = {key}"), new Key("name", "same"));
        // This adds a second row with the same name and a null query; it becomes id 2, which the
        // checks at the end read to show that its unset columns stay null.
        table.createRow(null, new Key("name", "same"));
        assertTrue(first.exists());

        // An empty entry and one holding a colon and a space check that the stored array keeps its
        // entries and their boundaries unchanged.
        String[] words = {"1st", "", "a:b 22"};
        first.setBoolean("flag", true).setStringArray("words", words).setIntArray("numbers", new int[] {10, -2, 300});
        Row stored = table.getRow(new Query("id = 1"));
        assertTrue(stored.exists());
        assertTrue(stored.getBoolean("flag"));
        assertArrayEquals(words, stored.getStringArray("words"));
        assertArrayEquals(new int[] {10, -2, 300}, stored.getIntArray("numbers"));
        // An empty array must read back as an empty array, not as null or as one empty string.
        first.setStringArray("words", new String[0]);
        assertArrayEquals(new String[0], first.getStringArray("words"));

        Row other = table.getRow(new Query("id = 2"));
        assertTrue(other.exists());
        assertNull(other.getObject("flag"));
        assertNull(other.getObject("words"));
        assertEquals("same", other.getString("name"));
    }

}
