/*
 * Text helpers for boolean words, capitalising and colour codes.
 */
package it.ralrator.utilities;

public class Strings {

    public static boolean isBoolean(String text) {
        // Case is ignored; null and any other word give false.
        return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
    }

    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Turns the '&' colour and format codes into the server's '§' codes.
     */
    public static String spigotColorFormatter(String text) {
        // Example: "&6Hi &z" becomes "§6Hi &z", since z is no code.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

}
