// Stand-in for com.google.android.gms.internal.zzaon (shaded Gson JSON token kind); only the constant the adapters read.
package com.google.android.gms.internal;

public enum zzaon {
    NULL
}
