// Stand-in for com.google.android.gms.internal.zzft (ad engine), as called by the native-ad pings.
package com.google.android.gms.internal;

import org.json.JSONObject;

public interface zzft {
    /** Sends a named message with a JSON payload. */
    void zza(String name, JSONObject payload);
}
