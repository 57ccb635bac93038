package app.game;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzv;

/**
 * Result of opening drive contents: the status and the contents, which are null on failure.
 */
final class ContentsResultImpl implements Result {

    private final Status status;

    /**
     * This is null whenever opening failed, so callers check getStatus before using it.
     */
    final zzv contents;

    ContentsResultImpl(Status status, zzv contents) {
        this.status = status;
        this.contents = contents;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
