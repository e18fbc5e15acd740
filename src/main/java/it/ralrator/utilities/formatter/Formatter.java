package it.ralrator.utilities.formatter;

public class Formatter {

    /**
     * A PlaceHolder fills each "{name}" in the text; any other value fills the next "%".
     */
    public static String formatTextDefault(String text, Object... values) {
        for (Object value : values) {
            if (value instanceof PlaceHolder) {
                PlaceHolder placeHolder = (PlaceHolder) value;
                text = text.replace("{" + placeHolder.getName() + "}", String.valueOf(placeHolder.getValue()));
                continue;
            }
            // Each plain value fills the first '%' still left; values beyond the last '%' are
            // dropped. Example: ("% has %", "Steve", 3) gives "Steve has 3".
            int index = text.indexOf('%');
            if (index >= 0) text = text.substring(0, index) + value + text.substring(index + 1);
        }
        return text;
    }

}
