/*
 * Pairs a column name with a bound value, a type, or both. The type may be a DataType or a plain
 * string. Static helpers turn arrays of keys into SQL fragments: column lists with types, "column
 * = ?" assignments, lists of placeholders, and lists of quoted values.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;

public class Key {

    private final String key;
    private final Object value;
    /**
     * Declared as Object so it can hold either a String or a DataType; getType tells the two
     * apart.
     */
    private final Object type;

    public Key(String key, Object value) {
        this(key, value, null);
    }

    public Key(String key, Object value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    /**
     * Used for column definitions: there is no value, and the DataType supplies the column type.
     */
    public Key(String key, DataType type) {
        this.key = key;
        this.value = null;
        this.type = type;
    }

    public String getKey() {
        return this.key;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * A DataType is rendered for the given database, so the auto-increment spelling follows it;
     * any other type is rendered with toString.
     */
    public String getType(DatabaseType databaseType) {
        return this.type == null ? null : (this.type instanceof DataType ? ((DataType) this.type).getName(databaseType) : this.type.toString());
    }

    public static String asString(DatabaseType databaseType, Key... keys) {
        return asString(databaseType, false, false, keys);
    }

    /**
     * Returns null for null or no keys, and a null databaseType defaults to MYSQL. For example,
     * keys id (INT, primary) and name (VARCHAR 16) with ticks give "`id` INTEGER PRIMARY KEY,
     * `name` VARCHAR(16)", while includeValue on keys without types gives "a = ?, b = ?".
     */
    public static String asString(DatabaseType databaseType, boolean ticks, boolean includeValue, Key... keys) {
        if (databaseType == null) databaseType = DatabaseType.MYSQL;
        if (keys == null || keys.length == 0) return null;
        StringBuilder builder = new StringBuilder();
        for (Key key : keys) builder.append((builder.length() == 0 ? "" : ", ") + (ticks ? '`' : "") + key.key + (ticks ? '`' : "") + (key.type == null ? "" : " " + key.getType(databaseType))
                                             + (!includeValue ? "" : " = ?"));
        return builder.toString();
    }

    public static String asUpdateString(Key[] keys) {
        return asString(null, false, true, keys);
    }

    @Override
    public String toString() {
        return this.key + ", " + this.value;
    }

    /**
     * One "?" per key, comma-separated: three keys give "?, ?, ?".
     */
    public static String questionMarks(Key... keys) {
        if (keys == null || keys.length == 0) return null;
        if (keys.length == 1) return "?";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            builder.append((builder.length() == 0 ? "" : ", ") + "?");
        }
        return builder.toString();
    }

    /**
     * Each value is written with string concatenation inside double quotes, so a null value
     * becomes "null" in quotes.
     */
    public static String values(Key... keys) {
        if (keys == null || keys.length == 0) return null;
        StringBuilder builder = new StringBuilder();
        for (Key key : keys) {
            builder.append((builder.length() == 0 ? "" : ", ") + '"' + key.getValue() + '"');
        }
        return builder.toString();
    }

}
