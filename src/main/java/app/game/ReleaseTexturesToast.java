/*
 * Runs on the UI thread after TextureManager releases its libraries, showing a short toast with
 * the low-memory level read at the time it runs.
 */
package app.game;

import android.widget.Toast;

final class ReleaseTexturesToast implements Runnable
{
    final TextureManager manager;

    ReleaseTexturesToast(final TextureManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        Toast.makeText(Engine.activity, "TEST: Releasing textures " + Engine.getLowMemLevel(), Toast.LENGTH_SHORT).show();
    }
}
