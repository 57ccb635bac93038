package dk.lantevik.trace;

/**
 * Thrown when the installed package is found broken (e.g. a resource cannot be loaded).
 */
public class BadInstallException extends RuntimeException {

    /**
     * Unchecked, so it can propagate without throws clauses along the way.
     */
    public BadInstallException(String message) {
        super(message);
    }
}
