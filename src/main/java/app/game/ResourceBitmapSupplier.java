/*
 * Keeps resources, a resource id and decode options so BitmapUtil can repeat a resource decode
 * after an out-of-memory error.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class ResourceBitmapSupplier implements BitmapSupplier
{
    final Resources resources;
    final int resourceId;
    final BitmapFactory.Options options;
    
    ResourceBitmapSupplier(final Resources resources, final int resourceId, final BitmapFactory.Options options) {
        this.resources = resources;
        this.resourceId = resourceId;
        this.options = options;
    }
    
    @Override
    public final Bitmap get() {
        // Decodes afresh on every call. Returns null when the data cannot be decoded or when only
        // bounds were requested.
        return BitmapFactory.decodeResource(this.resources, this.resourceId, this.options);
    }
}
