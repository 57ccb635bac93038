/*
 * Event payload that wraps an Android Bundle; the no-argument constructor supplies a new empty
 * Bundle.
 */
package app.game;

import android.os.Bundle;

public final class BundleParams implements EventPayload {
    public final Bundle extras;

    public BundleParams(Bundle b) {
        extras = b;
    }

    public BundleParams() {
        super();
        this.extras = new Bundle();
    }
}
