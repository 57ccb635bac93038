/*
 * Contract for turning a resource name and decode options into a Bitmap, along with the scale its
 * pixels carry.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

//解码图片
public interface BitmapDecoder {
    public Bitmap decode(Context ctx, String resources, BitmapFactory.Options options);

    public float getScale();
    public float getDisplayScale();
}
