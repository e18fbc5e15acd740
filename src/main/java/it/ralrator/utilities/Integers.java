/*
 * Tells whether text parses as an int, or whether a character is a digit.
 */
package it.ralrator.utilities;

public class Integers {

    public static boolean isInteger(String text) {
        try {
            // Null, out-of-range and non-numeric text all throw NumberFormatException and give
            // false.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInteger(char character) {
        return character >= '0' && character <= '9';
    }

}
