/*
 * Describes a column type: an SQL name, which may hold a {length} placeholder, a MongoDB type
 * name, a length, and primary-key and auto-increment flags. The shared constants are flagged
 * cloneOnFirstEdit, so length, primary and autoIncrement called on them return an edited copy and
 * leave the constant as it was. That copy has the flag cleared, so further edits change it in
 * place.
 */
package it.ralrator.utilities.database.newdb;

import it.ralrator.utilities.database.newdb.DatabaseFactory.DatabaseType;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;

public class DataType {

    public static final DataType TEXT = new DataType("TEXT", "TEXT", 512).setCloneOnFirstEdit(true);
    public static final DataType VARCHAR = new DataType("VARCHAR({length})", "TEXT", 16).setCloneOnFirstEdit(true);
    /**
     * The SQL names of INT and LONG have no {length} placeholder, so their length never shows in
     * getName.
     */
    public static final DataType INT = new DataType("INTEGER", "INTEGER", -1).setCloneOnFirstEdit(true);
    public static final DataType LONG = new DataType("BIGINT", "INTEGER", -1).setCloneOnFirstEdit(true);

    private final String sqlName;
    private final String mongodbName;
    private int length;
    private boolean primary;
    private boolean autoIncrement;
    private boolean cloneOnFirstEdit;


    public DataType(String sqlName, String mongodbName, int length) {
        if (sqlName == null) throw new NullPointerException();
        this.sqlName = sqlName;
        this.mongodbName = mongodbName;
        this.length = length;
    }

    /**
     * Fills {length} from the length field, then appends the flags; VARCHAR(32).primary(true)
     * under MYSQL gives "VARCHAR(32) PRIMARY KEY". Auto-increment is spelled AUTO_INCREMENT for
     * MYSQL and AUTOINCREMENT for any other type.
     */
    public String getName(DatabaseType databaseType) {
        String name = Formatter.formatTextDefault(this.sqlName, new PlaceHolder("length", this.length));
        if (this.primary) name += " PRIMARY KEY";
        if (this.autoIncrement) name += (databaseType == DatabaseType.MYSQL ? " AUTO_INCREMENT" : " AUTOINCREMENT");
        return name;
    }

    public String getMongodbName() {
        return this.mongodbName;
    }

    public int getLength() {
        return length;
    }

    public DataType length(int length) {
        // On a flagged instance, the value goes to a copy and the copy is returned, so callers
        // must use the return value, e.g. TEXT.length(1024).
        if (this.cloneOnFirstEdit) return this.clone().setCloneOnFirstEdit(false).length(length);
        this.length = length;
        return this;
    }

    public DataType primary(boolean primary) {
        if (this.cloneOnFirstEdit) return this.clone().setCloneOnFirstEdit(false).primary(primary);
        this.primary = primary;
        return this;
    }

    public DataType autoIncrement(boolean autoIncrement) {
        if (this.cloneOnFirstEdit) return this.clone().setCloneOnFirstEdit(false).autoIncrement(autoIncrement);
        this.autoIncrement = autoIncrement;
        return this;
    }

    /**
     * While this instance is flagged, even this setter works on a copy, so a flagged instance
     * cannot be unflagged in place.
     */
    public DataType setCloneOnFirstEdit(boolean cloneOnFirstEdit) {
        if (this.cloneOnFirstEdit) {
            DataType dataType = this.clone();
            dataType.cloneOnFirstEdit = cloneOnFirstEdit;
            return dataType;
        }
        this.cloneOnFirstEdit = cloneOnFirstEdit;
        return this;
    }

    /**
     * DataType does not implement Cloneable, so super.clone throws and the catch builds the copy.
     * That copy starts with cloneOnFirstEdit false, so primary and autoIncrement set its fields in
     * place.
     */
    @Override
    public DataType clone() {
        try {
            return (DataType) super.clone();
        } catch (Exception exception) {
            return new DataType(this.sqlName, this.mongodbName, this.length).primary(this.primary).autoIncrement(this.autoIncrement);
        }
    }

    /**
     * Shares its name with the VARCHAR constant and returns a copy with the given length, leaving
     * the constant unchanged.
     */
    public static DataType VARCHAR(int length) {
        return VARCHAR.length(length);
    }

}
