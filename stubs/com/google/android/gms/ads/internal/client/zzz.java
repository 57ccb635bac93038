// Stand-in for com.google.android.gms.ads.internal.client.zzz (mobile ads settings manager), a type only.
package com.google.android.gms.ads.internal.client;

public interface zzz {
}
