// Stand-in for the metadata value set the Drive fragments pass around (MetadataChangeSet.zzazk(), OnMetadataResponse.zzbas()); callers never name its type.
package com.google.android.gms.drive.internal;

import android.content.Context;

public class MetadataValues {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
