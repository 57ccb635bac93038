// Stand-in for com.google.android.gms.dynamic.zzd (object wrapper passed over a binder), only asBinder.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface zzd extends IInterface {
}
