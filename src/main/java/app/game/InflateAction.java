/*
 * Queued fragment step with stage 0. It calls onInflate on the object zza.b(holder) returns,
 * passing the stored activity and both bundles in the order they were given.
 */
package app.game;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.zza;

public final class InflateAction implements FragmentAction {
    final Activity activity;
    final Bundle args;
    final Bundle extrasBundle;
    final zza holder;

    public InflateAction(zza holder, Activity activity, Bundle bundle, Bundle extras) {
        this.holder = holder;
        this.activity = activity;
        args = bundle;
        extrasBundle = extras;
    }

    @Override
    public final int getStage() {
        // Stage 0 sorts below CreateAction's stage 1.
        return 0;
    }

    @Override
    public final void apply() {
        zza.b(holder).onInflate(activity, args, extrasBundle);
    }
}
