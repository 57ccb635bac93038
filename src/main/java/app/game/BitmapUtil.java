/*
 * Creates and decodes bitmaps through BitmapSupplier objects, so an allocation that fails with
 * OutOfMemoryError is retried once after garbage collection. The checked decode methods turn a
 * null result into a BadInstallException unless the options asked only for bounds. Asset decoding
 * goes through openAsset, which turns I/O errors into unchecked exceptions.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import dk.lantevik.trace.BadInstallException;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil
{
    private static final BitmapFactory.Options decodeOptions;
    public static final Bitmap.Config highQualityConfig;
    public static final Bitmap.Config lowQualityConfig;
    
    static {
        (decodeOptions = new BitmapFactory.Options()).inScaled = false;
        highQualityConfig = Bitmap.Config.ARGB_8888;
        lowQualityConfig = Bitmap.Config.RGB_565;
    }
    
    public static Bitmap.Config getConfig(final Bitmap bitmap) {
        // A bitmap can report no config; then one with alpha is treated as ARGB_8888 and one
        // without as RGB_565.
        if (bitmap.getConfig() == null) {
            return bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        }
        return bitmap.getConfig();
    }
    
    public static Canvas clearDensity(final Canvas canvas) {
        // Bitmaps drawn on this canvas are not scaled for density.
        canvas.setDensity(Bitmap.DENSITY_NONE);
        return canvas;
    }
    
    private static Bitmap createWithRetry(final BitmapSupplier bitmapSupplier) {
        Bitmap value;
        try {
            value = bitmapSupplier.get();
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // There is only one retry: a second OutOfMemoryError from the supplier reaches the
            // caller.
            DebugLog.warnWithThrowable("FourPixels", "Was out of memory, will retry bitmap allocation after GC: ", outOfMemoryError);
            System.gc();
            System.gc();
            value = bitmapSupplier.get();
        }
        return value;
    }
    
    public static Bitmap createBitmap(final int width, final int height, final Bitmap.Config config) {
        return createWithRetry(new BlankBitmapSupplier(width, height, config));
    }
    
    public static Bitmap decodeResource(final Resources resources, final int resourceId, final BitmapFactory.Options options) {
        if (resources == null) {
            throw new IllegalStateException("Resources was null");
        }
        final Bitmap bitmap = createWithRetry(new ResourceBitmapSupplier(resources, resourceId, options));
        // With inJustDecodeBounds set, the decoder only fills in the size fields and returns null,
        // so null is accepted in that case. The options flag is read here, so options must not be
        // null when the decode yields null.
        if (bitmap == null && !options.inJustDecodeBounds) {
            throw new BadInstallException("resource 0x" + Integer.toHexString(resourceId) + " decoded to a null bitmap, " + options.inJustDecodeBounds);
        }
        return bitmap;
    }
    
    public static Bitmap decodeAssetChecked(final String assetPath, final BitmapFactory.Options options, final Context context) {
        final Bitmap bitmap = createWithRetry(new AssetBitmapSupplier(context, assetPath, options));
        if (bitmap == null && !options.inJustDecodeBounds) {
            throw new BadInstallException("resource " + assetPath + " decoded to a null bitmap, " + options.inJustDecodeBounds);
        }
        return bitmap;
    }
    
    public static Bitmap decodeAsset(final Context context, final String assetPath, final BitmapFactory.Options options) {
        // The RuntimeException from openAsset propagates before any decoding when the asset cannot
        // be opened.
        return BitmapFactory.decodeStream(openAsset(context, assetPath), null, options);
    }
    
    public static InputStream openAsset(final Context context, final String assetPath) {
        final AssetManager assets = context.getAssets();
        try {
            return assets.open(assetPath);
        }
        catch (IOException ex) {
            // Wraps the checked IOException so callers such as a supplier's get need no throws
            // clause.
            throw new RuntimeException("couldnt decode " + assetPath, ex);
        }
    }
}
