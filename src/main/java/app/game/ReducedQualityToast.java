/*
 * Runs on the UI thread after TextureManager recovers from out-of-memory, showing a long toast
 * with the low-memory level that was in effect before the increase.
 */
package app.game;

import android.widget.Toast;

final class ReducedQualityToast implements Runnable
{
    final TextureManager manager;
    final int memorySize;

    ReducedQualityToast(final TextureManager manager, final int memorySize)
    {
        this.manager = manager;
        this.memorySize = memorySize;
    }

    @Override
    public final void run()
    {
        Toast.makeText(Engine.activity, "TEST: Reduced texture quality due to memory size "
                + memorySize, Toast.LENGTH_LONG).show();
    }
}
