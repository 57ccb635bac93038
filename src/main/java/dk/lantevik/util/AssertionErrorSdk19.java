package dk.lantevik.util;

/**
 * The AssertionError the game's debug assertions throw.
 */
public class AssertionErrorSdk19 extends AssertionError {

    public AssertionErrorSdk19(String message) {
        // It is an Error, not an Exception, so catch (Exception) does not stop it.
        super(message);
    }
}
