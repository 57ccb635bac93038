/*
 * Adapts a download progress listener to a zzqn holder. Each onProgress call is wrapped in a
 * ProgressNotification carrying both byte counts, and that notification is passed to the holder's
 * zza.
 */
package app.game;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.internal.zzqn;

public final class ProgressListenerBridge implements DriveFile.DownloadProgressListener {

    private final zzqn<DriveFile.DownloadProgressListener> listenerHolder;

    public ProgressListenerBridge(zzqn<DriveFile.DownloadProgressListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onProgress(long bytesDownloaded, long bytesExpected) {
        this.listenerHolder.zza(new ProgressNotification(this, bytesDownloaded, bytesExpected));
    }
}
