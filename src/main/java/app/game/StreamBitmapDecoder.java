/*
 * Decodes a bitmap directly from an asset stream and reports a constant scale. The asset is either
 * the resource name passed to decode or a path fixed at construction.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements BitmapDecoder {
    private final boolean usesFixedPath; //为 true 时忽略传入的资源名，使用 path
    private final String path;
    private final float scale;

    /**
     * Default form: follows the caller's resource name and reports scale 1.
     */
    public StreamBitmapDecoder() {
        this.path = null;
        this.scale = 1;
        this.usesFixedPath = false;
    }

    public StreamBitmapDecoder(String path, float scale){
        this.path = path;
        this.scale = scale;
        this.usesFixedPath = true;
    }

    @Override
    public final Bitmap decode(Context ctx, String resources, BitmapFactory.Options options){
        Bitmap bitmap;

        InputStream in = BitmapUtil.openAsset(ctx, usesFixedPath ? path : resources);

        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;

    }

    public final float getScale() {
        return scale;
    }

    public final float getDisplayScale() {
        return scale;
    }

}
