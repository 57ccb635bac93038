// Stand-in for com.google.android.gms.ads.internal.client.zzam: the empty zzdt handed out when nothing was created.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.zzdt;

public class zzam implements zzdt {
}
