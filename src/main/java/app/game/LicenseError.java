package app.game;

/**
 * A licence check that could not be made, with its error code.
 */
public final class LicenseError {
    public final int code;

    public LicenseError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // For example, code 3 prints as "LicenseError 3".
        return "LicenseError " + code;
    }
}
