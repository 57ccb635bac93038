/*
 * Operation whose outcome is fixed from the supplied status in its constructor, so running it
 * sends nothing to the service.
 */
package app.game;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

@SuppressLint({"MissingRemoteException"})
public final class FailedStatusRequest extends zzt.zza {

    public FailedStatusRequest(GoogleApiClient googleApiClient, Status status) {
        super(googleApiClient);
        // the cast selects the overload that delivers the status as the result
        super.zzc((Result) status);
    }

    // Left empty because the outcome was already fixed when the object was built; the object
    // passed in is ignored.
    @Override
    protected final void zza(Api.zzb zzb) {
    }
}
