/*
 * Holds 16-bit indices in a native-order direct buffer and mirrors them into a GL element array
 * buffer. The owning RenderList registers it. upload creates and fills the GL buffer once the
 * buffer is marked ready, uploadIfDirty binds it and re-sends the whole contents after putIndices
 * changes them, and release deletes the GL object. invalidate only forgets the id and the uploaded
 * flag, without any GL call.
 */
package app.game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class IndexBuffer extends GlBuffer
{
    /**
     * One-slot array shared by all instances for the glGenBuffers and glDeleteBuffers calls.
     */
    protected static int[] scratchIds = new int[1];
    final CharBuffer charBuffer;
    protected boolean dirty = true;
    final int capacity;
    private int bufferId;
    protected boolean uploaded;
    
    public IndexBuffer(int capacity, RenderList owner)
    {
        this.capacity = capacity;
        // Two bytes per char index; a zero capacity gets no storage and is never registered or
        // uploaded.
        this.charBuffer = capacity > 0 ? ByteBuffer.allocateDirect(capacity * 2).order(ByteOrder.nativeOrder()).asCharBuffer() : null;
        if (capacity > 0 && owner != null)
        {
            owner.add(this);
        }

        this.owner = owner;
    }
    
    @Override
    protected final void upload(GL11 gl)
    {
        // Runs once per GL object; later content changes go through uploadIfDirty instead.
        if (this.capacity > 0 && this.ready && !this.uploaded)
        {
            gl.glGenBuffers(1, scratchIds, 0);
            this.bufferId = scratchIds[0];
            gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.bufferId);
            gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, this.capacity * 2, this.charBuffer.position(0), GL11.GL_STATIC_DRAW);
            this.dirty = false;
            this.uploaded = true;
            // Resets the element binding to 0, so this buffer is not left bound after the upload.
            gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }
    
    @Override
    protected final void release(GL11 gl)
    {
        if (this.uploaded)
        {
            scratchIds[0] = this.bufferId;
            gl.glDeleteBuffers(1, scratchIds, 0);
            this.bufferId = 0;
            this.uploaded = false;
        }
    }
    
    @Override
    protected final void invalidate()
    {
        this.uploaded = false;
        this.bufferId = 0;
    }
    
    /**
     * Writes absolute positions without moving the buffer's position; offset counts indices, and
     * offset + 2 must stay below capacity.
     */
    public final void putIndices(int offset, char first, char second, char third)
    {
        this.charBuffer.put(offset, first);
        this.charBuffer.put(offset + 1, second);
        this.charBuffer.put(offset + 2, third);
        this.dirty = true;
    }
    
    public final void uploadIfDirty(GL11 gl)
    {
        // The buffer stays bound after this call; unbind resets the element binding to 0.
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.bufferId);

        if (this.dirty)
        {
            if (DebugLog.traceTimings)
            {
                System.nanoTime();
            }
            
            gl.glBufferSubData(GL11.GL_ELEMENT_ARRAY_BUFFER, 0, this.capacity * 2, this.charBuffer.position(0));
            this.dirty = false;
        }
    }
    
    public static void unbind(GL11 gl)
    {
        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    
    public final void attach(RenderList owner)
    {
        // Removes the buffer from its previous owner before it joins the new one.
        this.detach();
        this.owner = owner;
        owner.add(this);
    }
    
    protected final boolean isUploaded()
    {
        return this.uploaded;
    }
}
