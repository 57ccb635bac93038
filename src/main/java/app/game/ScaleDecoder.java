/*
 * Decodes an asset bitmap and shrinks it by a fixed extra scale and, under memory pressure, by a
 * further factor chosen from Engine.getLowMemLevel and the image size. The constructor fixes the
 * extra scale. decode records the memory factor in decodedScale, which getScale and
 * getDisplayScale multiply into the base scale, so those getters reflect the most recent decode.
 * In bounds-only mode only the reported size is scaled.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ScaleDecoder implements BitmapDecoder {
    private final String resource;
    private final float baseScale;
    private final float scale;
    private final boolean keepSize;

    /**
     * Read once when the class initializes, so Engine.settings must already be set by then.
     */
    private static final float maxScale = Engine.settings.maxExtraScale;

    private float decodedScale = 1;

    public ScaleDecoder(String resource, float baseScale, float extra, boolean force) {
        this.resource = resource;
        this.scale = extra > maxScale ? 1.0F : extra; //超过上限时不做额外缩放
        this.baseScale = this.scale * baseScale;
        this.keepSize = force;

        // The check uses the raw extra, so a keepSize decoder whose extra exceeds maxScale still
        // throws, even though scale became 1.
        if (this.keepSize && extra != 1) {
            throw new IllegalStateException(resource + " extra=" + extra);
        }
    }

    public final Bitmap decode(Context ctx, String resources, BitmapFactory.Options options) {
        // Reset so that a decode applying no memory factor leaves getScale at the base scale.
        decodedScale = 1;
        String bitmapResource = this.resource != null ? this.resource : resources;

        Bitmap result = BitmapUtil.decodeAssetChecked(bitmapResource, options, Engine.activity);

        try {

        int scaledMemFrontpathUp = Engine.getLowMemLevel();
        if (this.scale != 1 || scaledMemFrontpathUp > 0) {
            int memWidth;
            int memHeight;
            boolean info = options.inJustDecodeBounds;
            // With inJustDecodeBounds the decode yields only outWidth and outHeight, so the sizes
            // come from options instead of the bitmap.
            if (info) {
                memWidth = options.outWidth;
            } else {
                memWidth = result.getWidth();
            }

            if (info) {
                memHeight = options.outHeight;
            } else {
                memHeight = result.getHeight();
            }
            int textureWidth = (int)Math.max(1, memWidth * this.scale);
            int textureHeight = (int)Math.max(1, memHeight * this.scale);
            if (info) {
                options.outWidth = textureWidth;
                options.outHeight = textureHeight;
            } else {
                //图片越小，低内存缩减越弱
                int memScale = scaledMemFrontpathUp;
                // Example: low-memory level 5 and a 50x50 image (2500 pixels) pass the first two
                // thresholds, giving memScale 1.
                if (memWidth * memHeight < 100000) {
                    memScale -= 2;
                }

                if (memWidth * memHeight < 10000) {
                    memScale -= 2;
                }

                if (memWidth * memHeight < 1000) {
                    memScale -= 2;
                }

                float scale = 1;
                // Images of 32x32 or smaller are never reduced; a memScale above 6 picks quarter
                // size, otherwise half.
                if (memScale > 0 && (memWidth > 32 || memHeight > 32)) {
                    float memoryScale = memScale > 6 ? 0.25F : 0.5F;
                    scale = memoryScale;
                    if (!this.keepSize) {
                        //按 2 的幂取整后的实际比例
                        int minSize = Math.min(memWidth, memHeight);
                        // Decides whether to take the smaller of the two rounded ratios; with
                        // memScale 1, as in the 50x50 example, the larger one is taken instead.
                        boolean power = memScale != 1 && memScale <= 6 && minSize > 32;
                        // Each ratio is the size returned by MathUtil.nextPowerOfTwo divided by
                        // the unreduced texture size.
                        float widthScale = (float)MathUtil.nextPowerOfTwo((int)(textureWidth * memoryScale)) / (float)textureWidth;
                        float heightScale = (float)MathUtil.nextPowerOfTwo((int)(textureHeight * memoryScale)) / (float)textureHeight;
                        if (power) {
                            scale = Math.min(widthScale, heightScale);
                        } else {
                            scale = Math.max(widthScale, heightScale);
                        }

                    }
                }

                // Recorded so that getScale multiplies this factor into baseScale.
                this.decodedScale = scale;
                int memTextureWidth = (int)Math.max(1, textureWidth * scale);
                int memTextureHeight = (int)Math.max(1, textureHeight * scale);

                if (DebugLog.verbose) {
                    new StringBuilder("ScaleDecoder BitmapSize").append(memWidth).append("x").append(memHeight)
                            .append("-> TextureSize ").append(textureWidth).append("x").append(textureHeight)
                            .append("-> LowMemTextureSize ").append(memTextureWidth).append("x").append(memTextureHeight);
                }

                if (DebugLog.verbose && memScale > 0) {
                    new StringBuilder("ScaleDecoder ").append(scaledMemFrontpathUp).append("/").append(memScale).append(":")
                            .append(textureWidth).append("x").append(textureHeight).append("->")
                            .append(memTextureWidth).append("x").append(memTextureHeight);
                }

                // Filtered scaling from the original bitmap to the final size, which combines the
                // extra scale and the memory factor.
                Bitmap memTextureBitmap = Bitmap.createScaledBitmap(result, memTextureWidth, memTextureHeight, true);

                // createScaledBitmap can return the same object when the size is unchanged, so the
                // source is recycled only when a new bitmap was made.
                if(result != memTextureBitmap){
                    result.recycle();
                    result = memTextureBitmap;
                }
            }
        } else if (DebugLog.verbose) {
            // result is null here when only the bounds were decoded.
            int orgWidth = result == null ? options.outWidth : result.getWidth();
            int orgHeight = result == null ? options.outHeight : result.getHeight();
            new StringBuilder("ScaleDecoder (Org)BitmapSize ").append(orgWidth).append("x").append(orgHeight);
        }

        } catch (RuntimeException e) {
            // Rethrows with the resource name and option sizes attached, to help locate the
            // failing asset.
            throw new RuntimeException("Decode error, resource=" + bitmapResource + ", bitmap=" + result + ", " + options.outHeight + ", " + options.outWidth, e);
        }

        if (result != null && result.isRecycled()){
            throw new IllegalStateException("Bitmap recycled in ScaleDecoder");
        }

        return result;
    }

    public final float getScale() {

        return this.baseScale * this.decodedScale;
    }

    public final float getDisplayScale() {

        return this.baseScale * this.decodedScale;
    }

    public final String toString() {
        return "ScaleDecoded resources " + this.resource;
    }
}
