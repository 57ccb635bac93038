/*
 * Carries one progress update. zzt casts the object it receives to a DownloadProgressListener and
 * calls onProgress with the two stored counts.
 */
package app.game;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.internal.zzqn;

final class ProgressNotification implements zzqn.zzb {

    final ProgressListenerBridge bridge;

    final long bytesDownloaded;

    final long bytesExpected;

    /**
     * Any object that is not a DownloadProgressListener throws ClassCastException here.
     */
    @Override
    public final void zzt(Object obj) {
        ((DriveFile.DownloadProgressListener) obj).onProgress(this.bytesDownloaded, this.bytesExpected);
    }

    ProgressNotification(ProgressListenerBridge progressListenerBridge, long bytesDownloaded, long bytesExpected) {
        this.bridge = progressListenerBridge;
        this.bytesDownloaded = bytesDownloaded;
        this.bytesExpected = bytesExpected;
    }

    @Override
    public final void zzapj() {
    }
}
