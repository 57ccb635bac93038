// Stand-in for com.google.android.gms.internal.zzgj (ad adapter creator), only asBinder as called by AdLoaderBuilderCreatorProxy.
package com.google.android.gms.internal;

import android.os.IInterface;

public interface zzgj extends IInterface {
}
