/*
 * Deferred bitmap source whose get can be called again to retry an allocation.
 */
package app.game;

import android.graphics.Bitmap;

interface BitmapSupplier
{
    Bitmap get();
}
