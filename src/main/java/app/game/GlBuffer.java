/*
 * Base for GPU buffers held in a RenderList. Subclasses upload, release and invalidate their GL
 * object, and detach removes the buffer from its current owner if it has one.
 */
package app.game;

import javax.microedition.khronos.opengles.GL11;

public abstract class GlBuffer
{
    protected RenderList owner;
    protected boolean ready;
    
    protected abstract void invalidate();
    
    protected final void setReady(boolean ready)
    {
        this.ready = ready;
    }
    
    protected abstract void upload(GL11 gl);
    
    public final void detach()
    {
        if (this.owner != null)
        {
            this.owner.remove(GlState.getGL10(), this);
        }
    }
    
    protected abstract void release(GL11 gl);
}
