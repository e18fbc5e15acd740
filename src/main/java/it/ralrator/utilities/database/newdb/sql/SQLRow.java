package it.ralrator.utilities.database.newdb.sql;

import it.ralrator.utilities.Integers;
import it.ralrator.utilities.database.newdb.Key;
import it.ralrator.utilities.database.newdb.Query;
import it.ralrator.utilities.database.newdb.Row;
import it.ralrator.utilities.database.newdb.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

public class SQLRow extends Row {

    private final CachedRowSet rowSet;
    private final SQLDatabase db;

    public SQLRow(Table table, CachedRowSet rowSet) {
        super(table);
        this.rowSet = rowSet;
        this.db = (SQLDatabase) database;
    }

    @Override
    public boolean exists() {
        try {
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
        PreparedStatement statement = connection.prepareStatement("UPDATE " + table.getName() + " SET " + Key.asUpdateString(keys) + " WHERE " + query.getQuery());

        db.executeUpdate(statement);
        connection.close();
    }

    @Override
    public void delete(Key toFind) throws Exception {
        Connection connection = database.connect();
        PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table.getName() + " WHERE " + toFind.getKey() + " LIKE ?");
        db.executeUpdate(statement, toFind);
        connection.close();
        connection.close();
    }

    @Override
    public Object getObject(String key) throws Exception {
        return rowSet.getObject(key);
    }

    @Override
    public Row setObject(String key, Object value) {
        return this;
    }

    @Override
    public String getString(String key) throws Exception {
        return rowSet.getString(key);
    }

    @Override
    public Row setString(String key, String value) throws Exception {
        return this;
    }

    @Override
    public int getInt(String key) throws Exception {
        return rowSet.getInt(key);
    }

    @Override
    public Row setInt(String key, int value) throws Exception {
        return this;
    }

    @Override
    public long getLong(String key) throws Exception {
        return rowSet.getLong(key);
    }

    @Override
    public Row setLong(String key, long value) throws Exception {
        return this;
    }

    @Override
    public float getFloat(String key) throws Exception {
        return rowSet.getFloat(key);
    }

    @Override
    public Row setFloat(String key, float value) throws Exception {
        return this;
    }

    @Override
    public boolean getBoolean(String key) throws Exception {
        return rowSet.getBoolean(key);
    }

    @Override
    public Row setBoolean(String key, float value) throws Exception {
        return this;
    }

    @Override
    public String[] getStringArray(String key) throws Exception {
        List<String> values = new ArrayList<>();

        String value = getString(key);
        int startPos = 0;

        do {
            int endPos = startPos;
            while (endPos < value.length() && Integers.isInteger(value.charAt(endPos))) {
                endPos++;
            }

            int length = Integer.parseInt(value.substring(startPos, endPos));
            if (length > startPos + value.length() + 1) {
                throw new StringIndexOutOfBoundsException("The length for the next item is " + length + ", but the characters left are " + (value.length() - startPos + 1));
            }
            startPos = endPos;
        } while (startPos < value.length());

        return null;
    }

    @Override
    public Row setStringArray(String key, String[] value) throws Exception {
        return this;
    }

    @Override
    public int[] getIntArray(String key) throws Exception {
        return null;
    }

    @Override
    public Row setIntArray(String key, int[] value) throws Exception {
        return this;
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
