/*
 * Base for operations that yield a DriveFolderResult; its zzc pairs the given status with a null
 * folder, the same shape that CreateFolderCallback.onError builds.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

public abstract class DriveFolderRequestBase extends zzt {

    DriveFolderRequestBase(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result zzc(Status status) {
        return new DriveFolderResultImpl(status, null);
    }
}
