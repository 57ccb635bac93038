// Stand-in for com.google.android.gms.drive.DriveFile, with the nested progress listener the Drive fragments use.
package com.google.android.gms.drive;

public interface DriveFile {
    interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
