/*
 * Holds float vertex data and mirrors it into a GL array buffer, tracking which part changed so
 * later updates can send less. A buffer created with an owner keeps its data in a heap array
 * wrapped as a FloatBuffer and registers with the owner; one without an owner writes straight into
 * a native-order direct buffer. The put methods write data and, once the buffer is uploaded, widen
 * a dirty range. upload creates and fills the GL buffer once it is ready, uploadIfDirty re-sends
 * changes, and release deletes the GL object.
 */
package app.game;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class VertexBuffer extends GlBuffer
{
    /**
     * One-slot array shared by all instances for the glGenBuffers and glDeleteBuffers calls.
     */
    protected static int[] scratchIds = new int[1];
    /**
     * Size in floats; GL sizes and offsets are this times four bytes.
     */
    final int capacity;
    protected boolean dirty = true;
    private float[] array;
    FloatBuffer floatBuffer;
    protected boolean uploaded;
    private int bufferId;
    /**
     * Dirty range in floats, start inclusive and end exclusive. MAX_VALUE and MIN_VALUE mark it
     * empty, so the first min and max take the written offsets.
     */
    private int dirtyStart = Integer.MAX_VALUE;
    private int dirtyEnd = Integer.MIN_VALUE;
    /**
     * Static staging area of 32 floats, shared by all instances, that uploadIfDirty uses for small
     * changes.
     */
    private static final float[] scratch = new float[32];
    private static final FloatBuffer scratchBuffer = FloatBuffer.wrap(scratch);
    
    public VertexBuffer(int capacity, RenderList owner)
    {
        this.capacity = capacity;
        FloatBuffer buffer = null;

        // With an owner, the data lives in a heap array, so small updates can be copied into the
        // scratch buffer; makeDirect can move it to direct memory later.
        if (owner != null)
        {
            this.array = new float[capacity];
            buffer = FloatBuffer.wrap(this.array);
        }
        else
        {
            this.array = null;

            if (capacity > 0)
            {
                buffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            }
        }

        this.floatBuffer = buffer;

        if (capacity > 0 && owner != null)
        {
            owner.add(this);
        }

        this.owner = owner;
    }
    
    @Override
    protected final void upload(GL11 gl)
    {
        // Sends the whole capacity once and clears the dirty range, since everything written so
        // far is now in the GL buffer.
        if (this.capacity > 0 && this.ready && !this.uploaded)
        {
            gl.glGenBuffers(1, scratchIds, 0);
            this.bufferId = scratchIds[0];
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferId);
            gl.glBufferData(GL11.GL_ARRAY_BUFFER, this.capacity * 4, this.floatBuffer.position(0), GL11.GL_STATIC_DRAW);
            this.dirty = false;
            this.uploaded = true;
            this.dirtyStart = Integer.MAX_VALUE;
            this.dirtyEnd = Integer.MIN_VALUE;
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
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
     * Overwrites from index 0, so values.length must not exceed capacity. In direct mode this
     * relative put moves the position to values.length.
     */
    public final void putAll(float[] values)
    {
        if (this.array != null)
        {
            for (int index = 0; index < values.length; ++index)
            {
                this.array[index + 0] = values[index];
            }
        }
        else
        {
            this.floatBuffer.position(0);
            this.floatBuffer.put(values);
        }

        // Before the first upload only the dirty flag is set, because upload sends the whole
        // buffer anyway.
        if (this.uploaded)
        {
            this.dirtyStart = Math.min(0, this.dirtyStart);
            this.dirtyEnd = Math.max(0 + values.length, this.dirtyEnd);
        }
        
        this.dirty = true;
    }
    
    public final void putPair(int offset, float first, float second)
    {
        if (this.array != null)
        {
            this.array[offset] = first;
            this.array[offset + 1] = second;
        }
        else
        {
            this.floatBuffer.put(offset, first);
            this.floatBuffer.put(offset + 1, second);
        }

        if (this.uploaded)
        {
            this.dirtyStart = Math.min(offset, this.dirtyStart);
            this.dirtyEnd = Math.max(offset + 2, this.dirtyEnd);
        }
        
        this.dirty = true;
    }
    
    public final void putQuad(int offset, float first, float second, float third, float fourth)
    {
        if (this.array != null)
        {
            this.array[offset] = first;
            this.array[offset + 1] = second;
            this.array[offset + 2] = third;
            this.array[offset + 3] = fourth;
        }
        else
        {
            this.floatBuffer.put(offset, first);
            this.floatBuffer.put(offset + 1, second);
            this.floatBuffer.put(offset + 2, third);
            this.floatBuffer.put(offset + 3, fourth);
        }

        if (this.uploaded)
        {
            this.dirtyStart = Math.min(offset, this.dirtyStart);
            this.dirtyEnd = Math.max(offset + 4, this.dirtyEnd);
        }
        
        this.dirty = true;
    }
    
    /**
     * Copies the heap array into a new direct buffer and drops the array. After that, writes go to
     * the direct buffer and uploadIfDirty no longer takes the scratch path.
     */
    public final Buffer makeDirect()
    {
        if (this.array != null)
        {
            this.floatBuffer = ByteBuffer.allocateDirect(this.capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.floatBuffer.put(this.array);
            this.floatBuffer.position(0);
            this.array = null;
        }

        return this.floatBuffer.position(0);
    }
    
    public final void uploadIfDirty(GL11 gl)
    {
        // The array buffer stays bound afterwards; unbind resets the binding to 0.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferId);

        if (this.dirty)
        {
            if (DebugLog.traceTimings)
            {
                System.nanoTime();
            }
            
            // Example: after putPair(120, ...) the range is 120..122 and count is 2, so the two
            // floats are copied into scratch and sent at byte offset 480 with length 8.
            int count = this.dirtyEnd - this.dirtyStart;

            // Small dirty ranges are sent through the scratch buffer; otherwise everything up to the dirty end is re-sent.
            if (this.array != null && count <= scratch.length && this.dirtyStart > 100)
            {
                for (int index = 0; index < count; ++index)
                {
                    scratch[index] = this.array[index + this.dirtyStart];
                }

                gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, this.dirtyStart * 4, count * 4, scratchBuffer);
            }
            else
            {
                // This path re-sends floats 0 up to dirtyEnd, so a change near the end of a large
                // buffer costs almost a full upload.
                gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, this.dirtyEnd * 4, this.floatBuffer.position(0));
            }

            this.dirty = false;
            this.dirtyStart = Integer.MAX_VALUE;
            this.dirtyEnd = Integer.MIN_VALUE;
        }
    }
    
    public static void unbind(GL11 gl)
    {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }
    
    public final void attach(RenderList owner)
    {
        this.detach();
        this.owner = owner;
        owner.add(this);
    }
    
    protected final boolean isUploaded()
    {
        return this.uploaded;
    }
}
