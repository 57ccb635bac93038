/*
 * Waits for a fixed number of successful loads, then marks the owner ready and passes success on
 * to its loadCallback.
 */
package app.game;

import java.util.concurrent.CountDownLatch;

final class CountDownCallback implements LoadCallback {
    final CrashReportSetup owner;
    final int expected;
    final CountDownLatch latch;

    CountDownCallback(CrashReportSetup owner, int expected) {
        this.owner = owner;
        this.expected = expected;
        this.latch = new CountDownLatch(expected);
    }

    @Override
    public final void onSuccess() {
        latch.countDown();
        // Only the call that brings the count to zero reports success; with expected 3, the third
        // onSuccess does.
        if (latch.getCount() == 0L) {
            owner.ready.set(true);
            owner.loadCallback.onSuccess();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failures are passed on at once and do not count down.
        owner.loadCallback.onFailure(e);
    }
}
