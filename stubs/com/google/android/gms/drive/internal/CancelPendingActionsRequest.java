// Stand-in for com.google.android.gms.drive.internal.CancelPendingActionsRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

import java.util.List;

public class CancelPendingActionsRequest {
    public final List trackingIds;

    public CancelPendingActionsRequest(List trackingIds) {
        this.trackingIds = trackingIds;
    }
}
