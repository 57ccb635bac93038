// Stand-in for com.google.android.gms.internal.zzhp (in-app purchase manager), a type only.
package com.google.android.gms.internal;

public interface zzhp {
}
