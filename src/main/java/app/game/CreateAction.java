/*
 * Queued fragment step with stage 1 that calls onCreate, passing the stored bundle, on the object
 * zza.b(holder) returns.
 */
package app.game;

import android.os.Bundle;

import com.google.android.gms.dynamic.zza;

public final class CreateAction implements FragmentAction {
    final Bundle args;
    final zza holder;

    public CreateAction(zza holder, Bundle bundle) {
        this.holder = holder;
        args = bundle;
    }

    @Override
    public final int getStage() {
        return 1;
    }

    @Override
    public final void apply() {
        zza.b(holder).onCreate(args);
    }
}
