// Stand-in for com.google.android.gms.drive.internal.zzz (Drive logging), as called by DiscardContentsCallback.
package com.google.android.gms.drive.internal;

import android.util.Log;

public final class zzz {
    private zzz() {
    }

    public static void zzae(String tag, String message) {
        Log.d(tag, message);
    }

    public static void zzag(String tag, String message) {
        Log.w(tag, message);
    }
}
