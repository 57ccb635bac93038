package app.game;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.internal.zzd;
import com.google.android.gms.internal.zzpm;

/**
 * Turns the reply to an open-contents request into a contents result; progress goes to the
 * optional listener.
 */
final class OpenContentsCallback extends zzd {

    private final zzpm.zzb<Result> resultHolder;

    /**
     * Optional, and never read on the error path.
     */
    final DriveFile.DownloadProgressListener progressListener;

    OpenContentsCallback(zzpm.zzb<Result> resultHolder, DriveFile.DownloadProgressListener progressListener) {
        this.resultHolder = resultHolder;
        this.progressListener = progressListener;
    }

    @Override
    public final void onError(Status status) {
        // An error means there are no contents, so the result carries only the status, with null
        // contents.
        this.resultHolder.setResult(new ContentsResultImpl(status, null));
    }
}
