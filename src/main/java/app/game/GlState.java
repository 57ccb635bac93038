package app.game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import dk.lantevik.opengl.TextureLibrary;

/**
 * Mirrors GL state statically so unchanged enables and binds skip redundant GL calls.
 */
public class GlState
{
    public static GL10 gl10;
    public static GL11 gl11;
    private static int boundTexture;
    private static int activeTexture;
    private static final FloatBuffer envColor = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private static boolean texture2dEnabled;
    private static boolean vertexArrayEnabled;
    private static boolean texCoordEnabled;
    private static boolean colorEnabled;
    private static int envMode;
    private static int shadeMode;
    private static boolean combineActive;
    private static int blendMode;
    private static int cullMode;
    public static final int[] cropRect = new int[4];
    /** Texture units available; above 2 the combine stage gets its own unit. */
    public static int textureUnits = 2;
    
    static
    {
        gl10 = null;
        gl11 = null;
        texture2dEnabled = false;
        vertexArrayEnabled = false;
        texCoordEnabled = false;
        colorEnabled = false;
    }
    
    private GlState()
    {
    }
    
    /**
     * Resets the mirrored state to match the fixed defaults it sets on the new context.
     */
    public static final void setGL(GL10 gl)
    {
        if (gl == null)
        {
            throw new IllegalArgumentException("null gl, use clearGL");
        }
        else
        {
            gl10 = gl;

            if (gl instanceof GL11)
            {
                // gl11 stays as before when the new context is not GL11.
                gl11 = (GL11)gl;
            }

            boundTexture = 0;
            activeTexture = 0;
            shadeMode = 0;
            blendMode = 0;
            cullMode = 0;
            texture2dEnabled = true;
            gl.glEnable(GL10.GL_TEXTURE_2D);
            vertexArrayEnabled = false;
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            texCoordEnabled = false;
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            colorEnabled = false;
            envMode = 0;
            combineActive = false;
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            gl.glShadeModel(GL10.GL_FLAT);
        }
    }
    
    public static final void clearGL()
    {
        gl10 = null;
        gl11 = null;

        if (DebugFlags2.DEBUG)
        {
            GlState.class.notify();
        }
    }
    
    public static final GL10 getGL10()
    {
        return gl10;
    }
    
    public static final boolean hasGL11()
    {
        return gl11 != null;
    }
    
    public static final void bindTexture(int texture)
    {
        if (boundTexture != texture)
        {
            gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            boundTexture = texture;
        }
    }
    
    public static final void disableTexture2D()
    {
        gl10.glDisable(GL10.GL_TEXTURE_2D);
        gl10.glActiveTexture(GL10.GL_TEXTURE0);
    }
    
    public static boolean usesTextureEnv()
    {
        // True while either extra texture stage has been configured.
        return envMode != 0 || combineActive;
    }
    
    public static final void setModulateEnv(int texture, float red, float green, float blue, float alpha)
    {
        gl10.glActiveTexture(GL10.GL_TEXTURE1);
        gl10.glEnable(GL10.GL_TEXTURE_2D);

        // The environment setup runs only on the first call after a mode change; later calls only
        // update the color.
        if (envMode != 1)
        {
            envMode = 1;
            gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, GL11.GL_PREVIOUS);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, GL11.GL_CONSTANT);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL10.GL_MODULATE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, GL11.GL_PREVIOUS);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, GL11.GL_CONSTANT);
        }

        envColor.put(0, red);
        envColor.put(1, green);
        envColor.put(2, blue);
        envColor.put(3, alpha);
        gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor);
    }
    
    public static final void setCombineEnv(int texture, float red, float green, float blue, float alpha)
    {
        boolean alreadySet;

        // With more than two texture units the combine stage gets its own unit and can coexist
        // with the modulate stage.
        if (textureUnits > 2)
        {
            gl10.glActiveTexture(GL10.GL_TEXTURE2);
            alreadySet = combineActive;
            combineActive = true;
        }
        else
        {
            gl10.glActiveTexture(GL10.GL_TEXTURE1);
            alreadySet = envMode == 2;
            envMode = 2;
        }

        gl10.glEnable(GL10.GL_TEXTURE_2D);

        if (!alreadySet)
        {
            gl10.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, GL11.GL_PRIMARY_COLOR);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, GL11.GL_CONSTANT);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL10.GL_MODULATE);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_ALPHA, GL11.GL_PRIMARY_COLOR);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_ALPHA, GL11.GL_CONSTANT);
        }

        envColor.put(0, red);
        envColor.put(1, green);
        envColor.put(2, blue);
        envColor.put(3, alpha);
        gl10.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, envColor);
    }
    
    // The packed crop rect is cached per slot so unchanged crops skip the GL call.
    public static final void applyCrop(GL10 gl, Texture texture, int width, int height, int slot, boolean force)
    {
        cropRect[0] = 0;
        // Bitmaps kept as decoded (not flipped) use a negative crop height from the top edge.
        cropRect[1] = TextureLibrary.keepOriginal ? height : 0;
        cropRect[2] = width;
        cropRect[3] = TextureLibrary.keepOriginal ? -height : height;
        // Shift binds looser than plus, so this is (x + y) << 16 | (w + h), and different crops
        // can collide.
        int packed = cropRect[0] + cropRect[1] << 16 | cropRect[2] + cropRect[3];

        if (force || packed != texture.lastCrop[slot])
        {
            ((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
            texture.lastCrop[slot] = packed;
        }
    }
    
    public static void setTexture2dEnabled(boolean enabled)
    {
        if (enabled != texture2dEnabled)
        {
            if (enabled)
            {
                gl10.glEnable(GL10.GL_TEXTURE_2D);
            }
            else
            {
                gl10.glDisable(GL10.GL_TEXTURE_2D);
            }

            texture2dEnabled = enabled;
        }
    }
    
    public static void setVertexArrayEnabled(boolean enabled)
    {
        if (enabled != vertexArrayEnabled)
        {
            if (enabled)
            {
                gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            }
            else
            {
                gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            }

            vertexArrayEnabled = enabled;
        }
    }
    
    public static void setTexCoordEnabled(boolean enabled)
    {
        if (enabled != texCoordEnabled)
        {
            if (enabled)
            {
                gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }
            else
            {
                gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }

            texCoordEnabled = enabled;
        }
    }
    
    public static void setColorEnabled(boolean enabled)
    {
        if (enabled != colorEnabled)
        {
            if (enabled)
            {
                gl10.glEnableClientState(GL10.GL_COLOR_ARRAY);
                // Shade mode follows whether per-vertex colors are in use.
                gl10.glShadeModel(GL10.GL_SMOOTH);
            }
            else
            {
                gl10.glDisableClientState(GL10.GL_COLOR_ARRAY);
                gl10.glShadeModel(GL10.GL_FLAT);
            }

            colorEnabled = enabled;
        }
    }
}
