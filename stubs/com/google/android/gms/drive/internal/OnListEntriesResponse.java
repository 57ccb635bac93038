// Stand-in for com.google.android.gms.drive.internal.OnListEntriesResponse, as read by MetadataBufferCallback.
package com.google.android.gms.drive.internal;

import com.google.android.gms.common.data.DataHolder;

public abstract class OnListEntriesResponse {
    /** The listed entries. */
    public abstract DataHolder zzbap();

    /** True when more entries are available. */
    public abstract boolean zzbaq();
}
