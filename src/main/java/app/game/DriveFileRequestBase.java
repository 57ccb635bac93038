/*
 * Base for operations that yield a DriveFileResult; its zzc pairs the given status with a null
 * DriveFile, the same shape as CreateFileCallback.onError.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

public abstract class DriveFileRequestBase extends zzt {

    DriveFileRequestBase(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result zzc(Status status) {
        return new DriveFileResultImpl(status, null);
    }
}
