/*
 * Keeps texture libraries and render layers in insertion order and loads them on the surface
 * thread each frame. loadTextures compares the quality level it last applied with Engine's
 * low-memory level, and a change releases every library so textures reload at the new level. An
 * out-of-memory error during loading releases the libraries, raises the level and retries, and
 * rethrows once the level can't be raised.
 */
package app.game;

import android.opengl.GLU;

import com.google.common.collect.Lists;

import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.views.GameEventActivity;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the texture libraries and render layers and loads their textures.
 */
public final class TextureManager
{
    /**
     * Package-private so GameSurfaceController.updateTextures can iterate both lists.
     */
    List<TextureLibrary> libraries = Lists.newArrayListWithCapacity(5);
    List<RenderList> layers = Lists.newArrayListWithCapacity(5);
    /**
     * Low-memory level the libraries were last loaded at; it starts at Engine's level when the
     * manager is created.
     */
    private int quality;

    public TextureManager()
    {
        quality = Engine.getLowMemLevel();
    }

    final void addLibrary(final TextureLibrary library)
    {
        libraries.add(library);
    }

    final void addLayer(final RenderList layer)
    {
        layers.add(layer);
    }

    /**
     * Releases every library's textures and, in debug, shows a toast on the UI thread.
     */
    private void reloadLibraries(final GL10 gl)
    {
        for (int i = 0, s = libraries.size(); i < s; i++) {
            libraries.get(i).releaseTextures(gl, true);
        }
        if (DeviceInfo.instance.debug)
            Engine.activity.runOnUiThread(new ReleaseTexturesToast(this));
    }

    /**
     * Loads the textures of all libraries and layers. On running out of memory the libraries
     * are released and loading is retried as long as memory could be recovered.
     */
    public void loadTextures(final GL10 gl)
    {
        // Left only by break after a complete pass or by rethrowing; each failed pass raises the
        // level, so the next pass sees quality differ from it and releases the libraries before
        // reloading.
        for (; ; ) {
            final int memorySize = Engine.getLowMemLevel();
            final boolean lowMemory = quality != memorySize;
            try {
                if (lowMemory) {
                    final String message = "Reduced texture quality due to memory size " + memorySize;
                    DebugLog.error("ExampleStudio", message);
                    reloadLibraries(gl);
                    quality = memorySize;
                }
                for (int i = 0, s = libraries.size(); i < s; i++) {
                    libraries.get(i).reloadIfNeeded(gl);
                }
                for (int i = 0, s = layers.size(); i < s; i++) {
                    layers.get(i).loadTextures(gl);
                }
                // In debug, a GL out-of-memory flag after loading becomes an OutOfMemoryError so
                // it takes the same retry path as a Java one.
                if (DebugFlags2.DEBUG) {
                    final int openGlError2 = gl.glGetError();
                    if (openGlError2 != GL10.GL_NO_ERROR) {
                        final String message2 = "GLError: " + openGlError2 + " (" + GLU.gluErrorString(openGlError2) + ")"
                                + " - After load of textures";
                        final GameEventActivity activity = Engine.activity;
                        if (openGlError2 == GL10.GL_OUT_OF_MEMORY) {
                            if (DeviceInfo.instance.knownDevice) DebugLog.warn("ExampleStudio", message2);
                            throw new OutOfMemoryError(message2);
                        }
                    }
                }
                break;
            } catch (OutOfMemoryError error) {
                // For example, at level 0 a failure releases the libraries, raises the level to 1
                // and shows the toast with 0; the next pass sees 0 differ from 1, releases again,
                // stores 1 and reloads.
                reloadLibraries(gl);
                System.gc();
                boolean couldHandle = Engine.increaseLowMemLevel();
                if (!couldHandle)
                    throw error;
                if ((DeviceInfo.instance.debug || DeviceInfo.instance.knownDevice))
                    Engine.activity.runOnUiThread(new ReducedQualityToast(this, memorySize));
            }
        }
    }
}
