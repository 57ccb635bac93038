/*
 * Holds a status, a MetadataBuffer that may be null and a boolean as a MetadataBufferResult. Its
 * release() frees the buffer when one is present.
 */
package app.game;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataBuffer;

public final class MetadataBufferResultImpl implements DriveApi.MetadataBufferResult {

    private final MetadataBuffer buffer;

    private final boolean moreAvailable;

    private final Status status;

    public MetadataBufferResultImpl(Status status, MetadataBuffer buffer, boolean moreAvailable) {
        this.status = status;
        this.buffer = buffer;
        this.moreAvailable = moreAvailable;
    }

    @Override
    public final MetadataBuffer getMetadataBuffer() {
        return this.buffer;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
        // The buffer is null on the failure paths in MetadataBufferCallback and
        // MetadataBufferRequestBase, so this check turns release() into a no-op there instead of a
        // NullPointerException.
        if (this.buffer != null) {
            this.buffer.release();
        }
    }
}
