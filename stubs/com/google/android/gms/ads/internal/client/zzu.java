// Stand-in for com.google.android.gms.ads.internal.client.zzu (interstitial ad manager), a type only.
package com.google.android.gms.ads.internal.client;

public interface zzu {
}
