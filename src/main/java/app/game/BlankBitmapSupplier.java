/*
 * Holds dimensions and a config so that creating an empty bitmap can be repeated by BitmapUtil's
 * out-of-memory retry.
 */
package app.game;

import android.graphics.Bitmap;

final class BlankBitmapSupplier implements BitmapSupplier
{
    final int width;
    final int height;
    final Bitmap.Config config;
    
    BlankBitmapSupplier(final int width, final int height, final Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }
    
    @Override
    public final Bitmap get() {
        return Bitmap.createBitmap(this.width, this.height, this.config);
    }
}
