// Stand-in for com.google.android.gms.ads.internal.client.AdSizeParcel, a type only.
package com.google.android.gms.ads.internal.client;

public class AdSizeParcel {
}
