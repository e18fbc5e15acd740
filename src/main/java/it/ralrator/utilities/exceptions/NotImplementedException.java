/*
 * Unchecked exception that carries only a message.
 */
package it.ralrator.utilities.exceptions;

public class NotImplementedException extends RuntimeException {

    public NotImplementedException(String message) {
        super(message);
    }

}
