/*
 * Turns a listing reply from the service into a MetadataBufferResult and sets it on the result
 * holder.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.internal.OnListEntriesResponse;
import com.google.android.gms.drive.internal.zzd;
import com.google.android.gms.internal.zzpm;

public final class MetadataBufferCallback extends zzd {

    private final zzpm.zzb<DriveApi.MetadataBufferResult> resultHolder;

    public MetadataBufferCallback(zzpm.zzb<DriveApi.MetadataBufferResult> resultHolder) {
        this.resultHolder =  resultHolder;
    }

    @Override
    public final void onError(Status status) {
        // A failure yields a null buffer and false, so release() on that result does nothing.
        resultHolder.setResult(new MetadataBufferResultImpl(status, null, false));
    }

    @Override
    public final void zza(OnListEntriesResponse response) {
        // The reply's zzbap() data is wrapped in a MetadataBuffer that the result's release()
        // frees, and zzbaq() supplies the boolean.
        MetadataBuffer metadataBuffer = new MetadataBuffer(response.zzbap());
        resultHolder.setResult(new MetadataBufferResultImpl(Status.sq, metadataBuffer, response.zzbaq()));
    }
}
