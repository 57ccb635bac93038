/*
 * Base for operations that yield a DriveIdResult; its zzc pairs the given status with a null drive
 * id, the same shape that DriveIdCallback.onError builds.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

public abstract class DriveIdRequestBase extends zzt {

    DriveIdRequestBase(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result zzc(Status status) {
        return new DriveIdResultImpl(status, null);
    }
}
