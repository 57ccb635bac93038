// Stand-in for com.google.android.gms.drive.internal.CloseContentsRequest (request parcel), as built by the Drive fragments.
package com.google.android.gms.drive.internal;

public class CloseContentsRequest {
    public final int requestId;
    public final boolean commit;

    public CloseContentsRequest(int requestId, boolean commit) {
        this.requestId = requestId;
        this.commit = commit;
    }
}
