package app.game;

import dk.lantevik.views.GameEventActivity;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Creates a vertex-index-buffer from given buffer and draws it with given gl.
 */
public class Mesh {

    /** index buffer */
    protected IndexBuffer indexBuffer;
    /**
     * Positions and tex coords hold two floats per vertex. Colours hold four premultiplied floats.
     */
    protected VertexBuffer vertexBuffer;
    protected VertexBuffer texCoordBuffer;
    protected VertexBuffer colorBuffer;

    protected int[] scratch = new int[1];

    /**
     * number of elements (triangles), must be below 65536
     */
    protected final int elementCount;

    private final int vertexCount;

    /**
     * Shared by all meshes. It records whether the last setPointers call set a colour pointer.
     */
    public static boolean colorsEnabled;

    /* Debug flags */
    private static final boolean debugBuffers = false;
    private static final boolean debugLogs = DebugLog.verbose;

    protected final int indexCapacity;
    protected final int positionCapacity;
    protected final int texCoordCapacity;
    protected final int colorCapacity;

    /**
     * A dirty flag marks a buffer this mesh created and owns. Only those buffers are freed by
     * releaseBuffers or replaced by the setters.
     */
    private boolean indicesDirty;
    private boolean positionsDirty;
    private boolean texCoordsDirty;

    public final RenderList bufferUsage;

    private boolean colorsDirty;

    final boolean hasColors;

    /** true for textured mesh, false for plain colored mesh */
    public final boolean textured;

    /**
     * Starts at elementCount, so draw renders every triangle until setDrawCount lowers it.
     */
    private int drawCount;

    /**
     * Creates mesh object with vertexCount vertices and elementCount triangles (3 vertices) in it
     * 
     * @param allocate
     *            true to allocate the index and position buffers and the buffers enabled by textured and
     *            colorsEnabled; false allocates only the texture coordinate and color buffers that are not enabled
     * @param vertexCount
     *            number of vertices, must be below 65536
     * @param elementCount
     *            number of triangles, must be below 65536. The index buffer holds elementCount * 3 indices.
     * @param textured
     *            whether or not this mesh needs texture coordinates
     * @param colorsEnabled
     *            true to have a color for each vertex
     * @param bufferUsageStats
     *            optional render list passed on to the created buffers
     */
    public Mesh(boolean allocate, int vertexCount, int elementCount, boolean textured, boolean colorsEnabled,
            RenderList bufferUsageStats, boolean useVBOForVertices, boolean useVBOForTexCoords, boolean useVBOForColor,
            boolean useVBOForIndices) {

        // Indices are 16-bit unsigned, so vertexCount and elementCount must both be below 65536.
        if (vertexCount < 0 || vertexCount >= 65536) {
            throw new IllegalArgumentException("vertexCount: " + vertexCount + ", max allowed: 65536");
        }

        if (elementCount < 0 || elementCount >= 65536) {
            throw new IllegalArgumentException("elementCount: " + elementCount + ", max allowed: 65536");
        }

        // number of elements (triangles)
        this.elementCount = elementCount;

        // number of vertices
        this.vertexCount = vertexCount;

        this.textured = textured;
        this.hasColors = colorsEnabled;

        this.drawCount = elementCount;

        // calculate correct buffer capacity for each buffer type
        indexCapacity = elementCount * 3;
        // Example: 12 vertices need 24 position floats, 24 tex coord floats and 48 colour floats.
        // 12 triangles need 36 indices.
        positionCapacity = vertexCount * 2;
        texCoordCapacity = (textured) ? vertexCount * 2 : 0;
        colorCapacity = (colorsEnabled) ? vertexCount * 4 : 0;

        // allocate
        if (allocate) {
            createIndexBuffer();
            createVertexBuffer();

            if (textured) {
                createTexCoordBuffer();
            }
            if (colorsEnabled) {
                createColorBuffer();
            }

        } else {

            // Creates only the disabled buffers, which have capacity 0. The caller creates the
            // rest.
            if (!textured) {
                createTexCoordBuffer();
            }
            if (!colorsEnabled) {
                createColorBuffer();
            }
        }

        // Assigned after the buffers above are created, so those buffers receive a null render
        // list. Buffers created later receive this value.
        this.bufferUsage = bufferUsageStats;
    }

    public Mesh(boolean allocate, int vertexCount, int elementCount, boolean textured, boolean colorsEnabled) {
        this(allocate, vertexCount, elementCount, textured, colorsEnabled, null, false, false, false, false);
    }

    public Mesh(boolean allocate, int vertexCount, int elementCount, boolean textured, boolean colorsEnabled,
            RenderList renderList) {
        this(allocate, vertexCount, elementCount, textured, colorsEnabled, renderList, true, true, true, true);
    }

    protected final IndexBuffer createIndexBuffer() {
        // Replaces the field without releasing the previous buffer.
        indexBuffer = new IndexBuffer(indexCapacity, bufferUsage);
        indicesDirty = true;
        return indexBuffer;
    }

    protected final void createVertexBuffer() {
        vertexBuffer = new VertexBuffer(positionCapacity, bufferUsage);
        positionsDirty = true;
    }

    protected final void createTexCoordBuffer() {
        texCoordBuffer = new VertexBuffer(texCoordCapacity, bufferUsage);
        texCoordsDirty = true;
    }

    protected final void createColorBuffer() {
        colorBuffer = new VertexBuffer(colorCapacity, bufferUsage);
        colorsDirty = true;
    }

    protected final void setIndexBuffer(IndexBuffer charBuffer) {
        if (DebugFlags2.DEBUG) {
            new StringBuilder("invalid capacity of given buffer ").append(charBuffer.capacity).append(" expected ")
                    .append(indexCapacity);
        }
        // The old buffer is released only if this mesh owns it and it is a different buffer. The
        // new one is not owned.
        if (indicesDirty && indexBuffer != null && indexBuffer != charBuffer) {
            indexBuffer.detach();
        }
        indexBuffer = charBuffer;
        indicesDirty = false;
    }

    protected final void setColorBuffer(VertexBuffer buffer) {
        if (DebugFlags2.DEBUG) {
            int expectedCapacity = vertexCount * 4;
            new StringBuilder("invalid capacity of given buffer was ").append(buffer.capacity).append(" expected ")
                    .append(expectedCapacity);
        }
        // Same ownership rule as setIndexBuffer.
        if (colorsDirty && colorBuffer != null && colorBuffer != buffer) {
            colorBuffer.detach();
        }
        colorBuffer = buffer;
        colorsDirty = false;
    }

    /* Methods for manipulating buffer contents */

    /**
     * Sets the indices of the vertices to draw in a single triangle. The first corner is always vertex 0.
     * 
     * @param i
     *            the index of the triangle to modify, starts from 0 and ends at elementCount - 1
     * @param v2
     *            index of the 2nd corner of the triangle, start from 0 and ends at vertexCount - 1
     * @param v3
     *            index of the 3rd corner of the triangle, start from 0 and ends at vertexCount - 1
     */
    public final void setTriangle(int i, int v2, int v3) {
        // Checks run only in debug builds. The triangle is always fanned from vertex 0.
        if (DebugFlags2.DEBUG) {
            if (i < 0 || i >= elementCount) {
                throw new IllegalArgumentException("i=" + i + ", count=" + elementCount);
            }
            if (vertexCount <= 0) {
                throw new IllegalArgumentException("v1=" + 0 + ", count=" + vertexCount);
            }
            if (v2 < 0 || v2 >= vertexCount) {
                throw new IllegalArgumentException("v2=" + v2 + ", count=" + vertexCount);
            }
            if (v3 < 0 || v3 >= vertexCount) {
                throw new IllegalArgumentException("v3=" + v3 + ", count=" + vertexCount);
            }
        }
        indexBuffer.putIndices(i * 3, (char) 0, (char) v2, (char) v3);
    }

    /**
     * Sets the position of the i'th vertex
     */
    public final void setPosition(int vertexIndex, float x, float y) {
        if (DebugFlags2.DEBUG) {
            if (vertexIndex < 0 || vertexIndex >= vertexCount) {
                throw new IllegalArgumentException("i=" + vertexIndex + ", count=" + vertexCount);
            }
        }
        // Two floats per vertex, so vertex 5 starts at offset 10.
        vertexIndex = vertexIndex * 2;
        vertexBuffer.putPair(vertexIndex, x, y);
    }

    /**
     * Sets the positions of the vertices
     * 
     * @param arr
     *            consists vertexCount x coordinate,y coordinate pairs
     */
    public final void setPositions(float[] arr) {
        if (DebugFlags2.DEBUG) {
            // arr may cover fewer vertices than the mesh holds. A longer array throws only in
            // debug builds.
            if (arr.length + 0 > vertexCount * 2) {
                throw new IllegalArgumentException("i=" + 0 + ", arrSize=" + arr.length + ", count=" + vertexCount * 2);
            }
        }
        vertexBuffer.putAll(arr);
    }

    /**
     * Sets the texture coordinates for the i'th vertex
     */
    public final void setTexCoord(int vertexIndex, float u, float v) {
        if (DebugFlags2.DEBUG) {
            if (vertexIndex < 0 || vertexIndex >= vertexCount) {
                throw new IllegalArgumentException("i: " + vertexIndex + ", count: " + vertexCount);
            }
        }
        final int i = vertexIndex * 2;
        texCoordBuffer.putPair(i, u, v);
    }

    /**
     * Sets the color for the i'th vertex
     */
    public final void setColor(int vertIndex, float red, float green, float blue, float alpha) {
        if (DebugFlags2.DEBUG) {
            if (vertIndex < 0 || vertIndex >= vertexCount) {
                throw new IllegalArgumentException("i: " + vertIndex + ", count: " + vertexCount);
            }
        }

        // premultiply alpha
        float rr = red * alpha;
        float gg = green * alpha;
        float bb = blue * alpha;
        final int i = vertIndex * 4;
        colorBuffer.putQuad(i, rr, gg, bb, alpha);
    }

    /**
     * Set how many elements should be drawn.
     * 
     * @param cap
     *            number of elements to draw
     */
    public final void setDrawCount(int cap) {
        // Throws in every build, unlike the debug-only checks elsewhere.
        if (cap > elementCount) {
            throw new IllegalArgumentException("To many was " + cap + ", elmCount=" + elementCount);
        }
        drawCount = cap;
    }

    protected final void enableClientStates(boolean textureEnabled) {
        GlState.setVertexArrayEnabled(true);
        GlState.setTexCoordEnabled(textureEnabled && textured);
        GlState.setTexture2dEnabled(textureEnabled);
    }

    /**
     * set pointer values for GL
     */
    protected final void setPointers(GL10 gl, boolean textureEnabled) {

        GlState.setColorEnabled(hasColors);

        GL11 gl11 = GlState.gl11;

        // A buffer that has not been uploaded is passed as client memory. An uploaded one is bound
        // and addressed at offset 0.
        if (!vertexBuffer.isUploaded()) {
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer.makeDirect());
        } else {
            if (debugBuffers) {
                new StringBuilder("Grid positions direct:").append(vertexBuffer.floatBuffer.isDirect());
            }
            vertexBuffer.uploadIfDirty(gl11);
            gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
        }
        if (hasColors) {
            colorsEnabled = true;
            if (!colorBuffer.isUploaded()) {
                gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer.makeDirect());
            } else {
                colorBuffer.uploadIfDirty(gl11);
                gl11.glColorPointer(4, GL10.GL_FLOAT, 0, 0);
            }

        } else {
            colorsEnabled = false;
        }

        if (textureEnabled && textured) {
            if (!texCoordBuffer.isUploaded()) {
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer.makeDirect());
            } else {
                texCoordBuffer.uploadIfDirty(gl11);
                gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, 0);
            }
        }
        // An uploaded index buffer is refreshed here only when dirty. A non-uploaded one is read
        // from client memory by drawElements.
        if (indexBuffer.isUploaded()) {
            indexBuffer.uploadIfDirty(gl11);
        }
    }

    /**
     * Draw this mesh, using only first count elements. Must be used after enabling and calling setPointers()
     */
    protected final void drawElements(GL10 gl, int offset, int count) {

        // offset and count are in triangles. start is in indices, and the VBO offset is start*2
        // bytes because each index is 16 bits.
        final int start = offset * 3;
        int size = count * 3;

        // An over-long request is trimmed instead of rejected. Example: elementCount 10, offset 8,
        // count 5 draws 6 indices.
        if (offset + count > elementCount) {
            if (DebugFlags2.DEBUG) {
                GameEventActivity activity = Engine.activity;
                new StringBuilder("Requested draw of too many elements, startElement=").append(offset)
                        .append(", elementCount=").append(elementCount).append(", requested count=").append(count)
                        .append(", count=").append(this.elementCount);
            }
            size = (this.elementCount - offset) * 3;
        }
        // Moves the position of the index buffer's char buffer, which stays moved after the draw.
        if (!indexBuffer.isUploaded()) {
            gl.glDrawElements(GL10.GL_TRIANGLES, size, GL10.GL_UNSIGNED_SHORT,
                    ((Buffer) indexBuffer.charBuffer).position(start));
        } else {
            ((GL11) gl).glDrawElements(GL10.GL_TRIANGLES, size, GL10.GL_UNSIGNED_SHORT, start * 2);
        }
    }

    /**
     * Sets the pointers, draws the elements up to the draw count and unbinds the buffers.
     */
    protected void draw(GL10 gl, boolean textureEnabled) {
        // Pointers must be set before drawing, and buffers unbound afterwards so later
        // client-memory draws are unaffected.
        setPointers(gl, textureEnabled);
        drawElements(gl, 0, drawCount);
        unbindBuffers();
    }

    protected final void unbindBuffers() {
        GL11 gl11 = GlState.gl11;
        if (indexBuffer.isUploaded()) {
            IndexBuffer.unbind(gl11);
        }
        // One unbind covers all vertex attribute buffers.
        if (vertexBuffer.isUploaded() || (textured && texCoordBuffer.isUploaded())
                || (hasColors && colorBuffer.isUploaded())) {
            VertexBuffer.unbind(gl11);
        }
    }

    /**
     * Releases the buffers this mesh allocated itself.
     */
    public final void releaseBuffers() {
        // Only buffers this mesh created are released. Buffers installed through the setters stay
        // with their owner.
        if (indicesDirty) {
            indexBuffer.detach();
        }
        if (positionsDirty) {
            vertexBuffer.detach();
        }
        if (texCoordsDirty) {
            texCoordBuffer.detach();
        }
        if (colorsDirty) {
            colorBuffer.detach();
        }
    }

}
