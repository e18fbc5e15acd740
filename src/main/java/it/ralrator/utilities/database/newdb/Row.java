/*
 * Defines the abstract cursor over rows of a Table. It offers typed getters and setters keyed by
 * column name, update and delete, and navigation methods. Setters return the Row so calls can be
 * chained.
 */
package it.ralrator.utilities.database.newdb;

public abstract class Row {

    protected final Table table;
    protected final Database database;

    public Row(Table table) {
        this.table = table;
        // Caches the table's database when the Row is built; getDatabase below asks the table
        // again on every call instead of returning this field.
        this.database = table.getDatabase();
    }

    public Table getTable() {
        return this.table;
    }

    public Database getDatabase() {
        return this.table.getDatabase();
    }

    public abstract boolean exists();

    /**
     * The Query's keys bind its "?" placeholders in order; the extra keys carry the values to
     * write.
     */
    public abstract void updateRow(Query query, Key... keys) throws Exception;

    public abstract void delete(Key key) throws Exception;

    public abstract Object getObject(String key) throws Exception;

    public abstract Row setObject(String key, Object value) throws Exception;

    public abstract String getString(String key) throws Exception;

    public abstract Row setString(String key, String value) throws Exception;

    public abstract int getInt(String key) throws Exception;

    public abstract Row setInt(String key, int value) throws Exception;

    public abstract long getLong(String key) throws Exception;

    public abstract Row setLong(String key, long value) throws Exception;

    public abstract float getFloat(String key) throws Exception;

    public abstract Row setFloat(String key, float value) throws Exception;

    public abstract boolean getBoolean(String key) throws Exception;

    public abstract Row setBoolean(String key, boolean value) throws Exception;

    public abstract String[] getStringArray(String key) throws Exception;

    public abstract Row setStringArray(String key, String[] values) throws Exception;

    public abstract int[] getIntArray(String key) throws Exception;

    public abstract Row setIntArray(String key, int[] values) throws Exception;

    public abstract boolean next() throws Exception;

    public abstract boolean nextPage() throws Exception;

    public abstract boolean previous() throws Exception;

    public abstract boolean first() throws Exception;

    public abstract void beforeFirst() throws Exception;

    public abstract boolean isBeforeFirst() throws Exception;

}
