// Stand-in for com.google.android.gms.drive.MetadataBuffer, as built and released by the Drive fragments.
package com.google.android.gms.drive;

import com.google.android.gms.common.data.DataHolder;

public class MetadataBuffer {
    private DataHolder holder;

    public MetadataBuffer(DataHolder holder) {
        this.holder = holder;
    }

    public void release() {
        holder = null;
    }
}
