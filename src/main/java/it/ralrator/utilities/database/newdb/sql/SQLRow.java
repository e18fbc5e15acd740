/*
 * Row view over a CachedRowSet of query results. Reads come from the cached copy, and writes go to
 * the table through SQLDatabase.executeUpdate. setObject finds the current row by matching every
 * column's current value, then updates both the table and the cache; each typed setter goes
 * through it. Arrays are stored as one string in which each item is prefixed by its length and a
 * colon, and int arrays reuse that format. The cursor methods move the cursor that every getter
 * reads from.
 */
package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

public class SQLRow extends Row {

    private final CachedRowSet rowSet;
    private final SQLDatabase db;

    public SQLRow(Table table, CachedRowSet rowSet) {
        super(table);
        this.rowSet = rowSet;
        // The inherited database must be an SQLDatabase, or this cast throws ClassCastException.
        this.db = (SQLDatabase) database;
    }

    @Override
    public boolean exists() {
        try {
            // next() steps off the position before the first row, and first() puts the cursor back
            // on row one. A null or empty row set gives false.
            boolean exists = rowSet != null && rowSet.next();
            if (exists)
                rowSet.first();

            return exists;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void updateRow(Query query, Key... keys) throws Exception {
        Connection connection = database.connect();
        // The SET placeholders come before the WHERE ones, so the update keys must be bound before
        // the query keys; the list below keeps that order.
        PreparedStatement statement = connection.prepareStatement("UPDATE " + table.getName() + " SET " + Key.asUpdateString(keys) + " WHERE " + query.getQuery());
        List<Key> parameters = new ArrayList<>(Arrays.asList(keys));
        parameters.addAll(query.getKeys());

        db.executeUpdate(statement, parameters.toArray(new Key[0]));
        connection.close();
    }

    @Override
    public void delete(Key toFind) throws Exception {
        Connection connection = database.connect();
        // LIKE makes % and _ in the key's value act as wildcards, so several rows can match.
        PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table.getName() + " WHERE " + toFind.getKey() + " LIKE ?");
        db.executeUpdate(statement, toFind);
        connection.close();
    }

    @Override
    public Object getObject(String key) throws Exception {
        return rowSet.getObject(key);
    }

    @Override
    public Row setObject(String key, Object value) throws Exception {
        // The row is found by all its current values, and then holds the new one too.
        ResultSetMetaData metaData = rowSet.getMetaData();
        // The values are read from the cursor's current row, so the cursor must rest on a row
        // first.
        StringBuilder where = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            Object current = rowSet.getObject(i);
            where.append(i == 1 ? "" : " AND ").append(metaData.getColumnName(i)).append(current == null ? " IS NULL" : " = ?");
            if (current != null) values.add(current);
        }

        Connection connection = database.connect();
        // Continuing that example with key "score", the SQL is "UPDATE t SET score = ? WHERE id =
        // ? AND name IS NULL". Every row with identical values is updated too.
        PreparedStatement statement = connection.prepareStatement("UPDATE " + table.getName() + " SET " + key + " = ? WHERE " + where);
        statement.setObject(1, value);
        // Slot 1 holds the new value, so the WHERE values start at slot 2.
        for (int i = 0; i < values.size(); i++) statement.setObject(i + 2, values.get(i));
        // With no keys passed, fillStatement is skipped and the values bound above are used.
        db.executeUpdate(statement);
        connection.close();

        // The cached copy is updated in memory, so later getters see the new value without another
        // query.
        rowSet.updateObject(key, value);
        rowSet.updateRow();
        return this;
    }

    @Override
    public String getString(String key) throws Exception {
        return rowSet.getString(key);
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public int getInt(String key) throws Exception {
        return rowSet.getInt(key);
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public long getLong(String key) throws Exception {
        return rowSet.getLong(key);
    }

    @Override
    public Row setLong(String key, long value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public float getFloat(String key) throws Exception {
        return rowSet.getFloat(key);
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        return rowSet.getBoolean(key);
    }

    @Override
    public Row setBoolean(String key, boolean value) throws Exception {
        return setObject(key, value);
    }

    @Override
    public String[] getStringArray(String key) throws Exception {
        List<String> values = new ArrayList<>();

        // An empty stored string skips the loop and gives an empty array.
        String value = getString(key);
        int startPos = 0;

        while (startPos < value.length()) {
            int endPos = startPos;
            // The length prefix is the run of characters that Integers.isInteger accepts, and
            // endPos stops on the ':' after it.
            while (endPos < value.length() && Integers.isInteger(value.charAt(endPos))) {
                endPos++;
            }

            int length = Integer.parseInt(value.substring(startPos, endPos));
            if (length > startPos + value.length() + 1) {
                throw new StringIndexOutOfBoundsException("The length for the next item is " + length + ", but the characters left are " + (value.length() - startPos + 1));
            }
            // Each item is written as its length, a ':' and the item itself.
            values.add(value.substring(endPos + 1, endPos + 1 + length));
            // The next length prefix starts right after this item.
            startPos = endPos + 1 + length;
        }

        return values.toArray(new String[0]);
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        StringBuilder builder = new StringBuilder();
        // Lengths come from String.length(), so items may themselves hold ':' or digits. For
        // example, ["abc","de"] is stored as "3:abc2:de".
        for (String item : value) builder.append(item.length()).append(':').append(item);
        return setString(key, builder.toString());
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        // Each item is parsed back with Integer.parseInt, so a non-numeric item throws
        // NumberFormatException.
        return Arrays.stream(getStringArray(key)).mapToInt(Integer::parseInt).toArray();
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        // For example, [12, 7] is stored as "2:121:7".
        return setStringArray(key, Arrays.stream(value).mapToObj(Integer::toString).toArray(String[]::new));
    }

	@Override
	public boolean next() throws SQLException {
		return rowSet.next();
	}
	
	@Override
	public boolean nextPage() throws SQLException {
		return rowSet.nextPage();
	}

	@Override
	public boolean previous() throws SQLException {
		return rowSet.previous();
	}

	@Override
	public boolean first() throws SQLException {
		return rowSet.first();
	}
	
	@Override
	public void beforeFirst() throws SQLException {
		rowSet.beforeFirst();
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		return rowSet.isBeforeFirst();
	}

}
