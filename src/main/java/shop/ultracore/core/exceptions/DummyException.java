package shop.ultracore.core.exceptions;

/**
 * Thrown after an error has already been reported.
 */
public class DummyException extends RuntimeException {

}
