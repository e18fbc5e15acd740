/*
 * Writes warnings, formatted with String.format, to the java.util.logging logger named
 * it.ralrator.utilities.
 */
package it.ralrator.utilities;

public class Logger {

    private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("it.ralrator.utilities");

    public static void warning(String format, Object... args) {
        logger.warning(String.format(format, args));
    }

}
