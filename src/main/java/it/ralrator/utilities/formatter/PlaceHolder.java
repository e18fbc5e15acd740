/*
 * A name and value that Formatter.formatTextDefault puts in place of each "{name}", using
 * String.valueOf on the value.
 */
package it.ralrator.utilities.formatter;

public class PlaceHolder {

    private final String name;
    private final Object value;

    public PlaceHolder(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public Object getValue() {
        return this.value;
    }

}
