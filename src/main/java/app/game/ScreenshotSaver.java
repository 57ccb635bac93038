/*
 * Reads the whole view from the GL context held in GlState, reorders the pixels into a Bitmap and
 * inserts it into the media store. It must run on the surface thread while GlState holds the GL,
 * and it reads the view size from Engine.screenConfig.
 */
package app.game;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Saves the current GL frame as an image in the media store.
 */
public final class ScreenshotSaver
{
    public static void saveScreenshot()
    {
        if (DebugFlags2.DEBUG)
            ThreadUtils.checkSurfaceThread();
        ScreenConfig params = Engine.screenConfig;
        final GL10 gl = GlState.gl10;
        // get GL pixels as int
        int offset = 0;
        int viewWidth = params.viewWidth;
        int viewHeight = params.viewHeight;
        final int length = (viewHeight - 0) * viewWidth;
        final int[] pixels = new int[length];
        final IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        // glReadPixels fills rows bottom to top with bytes R, G, B, A; read as native
        // little-endian ints, the red byte is the lowest one.
        gl.glReadPixels(0, 0, viewWidth, viewHeight - 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        // flip vertical and swap the red and blue channels
        final int[] bitmap = new int[viewWidth * viewHeight];
        // Row y is written to row viewHeight - 1 - y, turning the bottom-up GL image upright.
        for (int y = 0, flippedY = 0; y < viewHeight; y++, flippedY++) {
            for (int x = 0; x < viewWidth; x++) {
                final int pixel = pixels[(offset + y) * viewWidth + x];
                // Keeps bytes 3 and 1, moves the low byte up 16 bits and byte 2 down to the low
                // byte; for example 0xFF0000FF becomes 0xFFFF0000.
                bitmap[(viewHeight - flippedY - 1) * viewWidth + x] = (pixel & 0xFF00FF00)
                        | ((pixel << 16) & 0xFFFF0000)
                        | ((pixel >> 16) & 0xFF);
            }
        }
        // convert to bitmap and save it
        final Bitmap bitmap1 = Bitmap.createBitmap(bitmap, viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        // Inserted under a fixed title with no description; the bitmap is recycled only after the
        // insert returns.
        final ContentResolver resolver = Engine.activity.getContentResolver();
        MediaStore.Images.Media
            .insertImage(resolver, bitmap1, "ExampleStudioAirControl2Screenshot", null);
        // recycle bitmap
        bitmap1.recycle();
    }
}
