/*
 * Base for operations that yield a MetadataBufferResult; its zzc gives the status with no buffer
 * and false, matching MetadataBufferCallback.onError.
 */
package app.game;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.internal.zzt;

public abstract class MetadataBufferRequestBase extends zzt {

    MetadataBufferRequestBase(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result zzc(Status status) {
        return new MetadataBufferResultImpl(status, null, false);
    }
}
