/*
 * Runnable that hides an OverlayHost's overlay view when run.
 */
package app.game;

import android.view.View;

final class OverlayHider implements Runnable
{
    final OverlayHost parent;

    OverlayHider(OverlayHost overlayhost)
    {
        parent = overlayhost;
    }

    public final void run()
    {
        // Acts only when both q and r are false, then marks the host inactive and sets m before
        // hiding.
        if (!parent.overlay.q && !parent.overlay.r)
        {
            parent.active = false;
            parent.overlay.m = true;
            // GONE, so the view also stops taking layout space.
            parent.overlay.A.setVisibility(View.GONE);
        }
    }
}
