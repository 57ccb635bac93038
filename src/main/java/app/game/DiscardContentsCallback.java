/*
 * Logs the outcome of a discard call under the tag DriveContentsImpl, writing the error text
 * through zzz.zzag and the success text through zzz.zzae.
 */
package app.game;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzv;
import com.google.android.gms.drive.internal.zzz;

public final class DiscardContentsCallback implements ResultCallback {
    final zzv driveContents;

    public DiscardContentsCallback(zzv contents) {
        driveContents = contents;
    }

    @Override
    public final void onResult(Result result) {
        // The result is cast to Status, so any other Result type throws ClassCastException.
        if (!((Status) result).isSuccess()) {
            zzz.zzag("DriveContentsImpl", "Error discarding contents");
        } else {
            zzz.zzae("DriveContentsImpl", "Contents discarded");
        }
    }
}
