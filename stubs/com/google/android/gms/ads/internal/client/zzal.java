// Stand-in for com.google.android.gms.ads.internal.client.zzal: the empty zzz handed out when nothing was created.
package com.google.android.gms.ads.internal.client;

public class zzal implements zzz {
}
