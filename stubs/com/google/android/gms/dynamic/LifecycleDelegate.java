// Stand-in for com.google.android.gms.dynamic.LifecycleDelegate, only the calls CreateAction and InflateAction replay.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;

public interface LifecycleDelegate {
    void onCreate(Bundle savedInstanceState);

    void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);
}
