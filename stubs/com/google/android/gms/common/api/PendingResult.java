// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (only what the game calls).
package com.google.android.gms.common.api;

/** The result of a call; the stand-in's calls finish at once, so await() never blocks. */
public class PendingResult<R extends Result> {
    private R result;
    private boolean canceled;

    protected PendingResult() {
    }

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Returns at once, even on the main thread, where the real await() throws.
     */
    public R await() {
        return result;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
