/*
 * Unchecked exception; throwIfNull throws it with a fixed message when its argument is null and
 * does nothing otherwise.
 */
package shop.ultracore.core.exceptions;

public class PossibleNullException extends RuntimeException {

    public PossibleNullException(String message) {

        super(message);

    }

    public static void throwIfNull(Object object) {

        if (object == null) throw new PossibleNullException("The object cannot be null.");

    }

}
