// Stand-in for com.google.android.gms.drive.MetadataChangeSet, only zzazk() as the Drive fragments call it.
package com.google.android.gms.drive;

import com.google.android.gms.drive.internal.MetadataValues;

public class MetadataChangeSet {
    private final MetadataValues values = new MetadataValues();

    /** The changed values. */
    public MetadataValues zzazk() {
        return values;
    }
}
