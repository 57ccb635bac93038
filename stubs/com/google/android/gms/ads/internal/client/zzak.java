// Stand-in for com.google.android.gms.ads.internal.client.zzak: the empty zzu handed out when nothing was created.
package com.google.android.gms.ads.internal.client;

public class zzak implements zzu {
}
