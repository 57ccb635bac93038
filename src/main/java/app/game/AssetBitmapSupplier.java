/*
 * Captures a context, an asset path and decode options so that an asset decode can be repeated, as
 * BitmapUtil's retry after an out-of-memory error needs.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class AssetBitmapSupplier implements BitmapSupplier
{
    final Context context;
    final String assetPath;
    final BitmapFactory.Options options;
    
    AssetBitmapSupplier(final Context context, final String assetPath, final BitmapFactory.Options options) {
        this.context = context;
        this.assetPath = assetPath;
        this.options = options;
    }
    
    @Override
    public final Bitmap get() {
        // Each call opens and decodes the asset afresh.
        return BitmapUtil.decodeAsset(this.context, this.assetPath, this.options);
    }
}
