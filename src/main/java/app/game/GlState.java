package app.game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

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
            gl.glEnable('\u0de1');
            vertexArrayEnabled = false;
            gl.glDisableClientState('\u8074');
            texCoordEnabled = false;
            gl.glDisableClientState('\u8078');
            colorEnabled = false;
            envMode = 0;
            combineActive = false;
            gl.glDisableClientState('\u8076');
            gl.glShadeModel(7424);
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
            gl10.glBindTexture('\u0de1', texture);
            boundTexture = texture;
        }
    }
    
    public static final void disableTexture2D()
    {
        gl10.glDisable('\u0de1');
        gl10.glActiveTexture('\u84c0');
    }
    
    public static boolean usesTextureEnv()
    {
        // True while either extra texture stage has been configured.
        return envMode != 0 || combineActive;
    }
    
    public static final void setModulateEnv(int texture, float red, float green, float blue, float alpha)
    {
        gl10.glActiveTexture('\u84c1');
        gl10.glEnable('\u0de1');

        // The environment setup runs only on the first call after a mode change; later calls only
        // update the color.
        if (envMode != 1)
        {
            envMode = 1;
            gl10.glBindTexture('\u0de1', texture);
            gl10.glTexEnvf(8960, 8704, 34160.0F);
            gl10.glTexEnvf(8960, 34161, 8448.0F);
            gl10.glTexEnvf(8960, 34176, 34168.0F);
            gl10.glTexEnvf(8960, 34177, 34166.0F);
            gl10.glTexEnvf(8960, 34162, 8448.0F);
            gl10.glTexEnvf(8960, 34184, 34168.0F);
            gl10.glTexEnvf(8960, 34185, 34166.0F);
        }

        envColor.put(0, red);
        envColor.put(1, green);
        envColor.put(2, blue);
        envColor.put(3, alpha);
        gl10.glTexEnvfv(8960, 8705, envColor);
    }
    
    public static final void setCombineEnv(int texture, float red, float green, float blue, float alpha)
    {
        boolean alreadySet;

        // With more than two texture units the combine stage gets its own unit and can coexist
        // with the modulate stage.
        if (textureUnits > 2)
        {
            gl10.glActiveTexture('\u84c2');
            alreadySet = combineActive;
            combineActive = true;
        }
        else
        {
            gl10.glActiveTexture('\u84c1');
            alreadySet = envMode == 2;
            envMode = 2;
        }

        gl10.glEnable('\u0de1');

        if (!alreadySet)
        {
            gl10.glBindTexture('\u0de1', texture);
            gl10.glTexEnvf(8960, 8704, 34160.0F);
            gl10.glTexEnvf(8960, 34161, 8448.0F);
            gl10.glTexEnvf(8960, 34176, 34167.0F);
            gl10.glTexEnvf(8960, 34177, 34166.0F);
            gl10.glTexEnvf(8960, 34162, 8448.0F);
            gl10.glTexEnvf(8960, 34184, 34167.0F);
            gl10.glTexEnvf(8960, 34185, 34166.0F);
        }

        envColor.put(0, red);
        envColor.put(1, green);
        envColor.put(2, blue);
        envColor.put(3, alpha);
        gl10.glTexEnvfv(8960, 8705, envColor);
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
            ((GL11)gl).glTexParameteriv('\u0de1', 35741, cropRect, 0);
            texture.lastCrop[slot] = packed;
        }
    }
    
    public static void setTexture2dEnabled(boolean enabled)
    {
        if (enabled != texture2dEnabled)
        {
            if (enabled)
            {
                gl10.glEnable('\u0de1');
            }
            else
            {
                gl10.glDisable('\u0de1');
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
                gl10.glEnableClientState('\u8074');
            }
            else
            {
                gl10.glDisableClientState('\u8074');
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
                gl10.glEnableClientState('\u8078');
            }
            else
            {
                gl10.glDisableClientState('\u8078');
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
                gl10.glEnableClientState('\u8076');
                // Shade mode follows whether per-vertex colors are in use.
                gl10.glShadeModel(7425);
            }
            else
            {
                gl10.glDisableClientState('\u8076');
                gl10.glShadeModel(7424);
            }

            colorEnabled = enabled;
        }
    }
}
