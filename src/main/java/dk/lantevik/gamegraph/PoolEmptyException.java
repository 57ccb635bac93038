package dk.lantevik.gamegraph;

/**
 * Reported when an object pool runs out and has to grow.
 */
public class PoolEmptyException extends RuntimeException {
    /**
     * Unchecked, so pool callers need no throws clause.
     */
    public PoolEmptyException(String message) {
        super(message);
    }
}
