package app.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Grid of quads drawn as two triangles each. With cellGrid, neighbouring quads share corner
 * vertices. Otherwise each quad owns a separate 2x2 block of vertices.
 */
public class MeshBuilder extends Mesh {

    private final int quadsAcross;
    private final int quadsDown;

    // true if neighbouring quads share their vertices
    private final boolean cellGrid;

    private final int vertsAcross; // vertices in a horizontal line
    private final int vertsDown;   // vertices in a vertical line

    private final int indexCount;

    public static MeshBuilder create(int quadsAcross, int quadsDown, boolean textured, RenderList renderList) {

        // Shared vertices, no colours, and all VBO flags on. The index buffer is filled by the
        // delegated constructor.
        MeshBuilder meshBuilder = new MeshBuilder(quadsAcross, quadsDown, true, textured, false, renderList, true, true,
                true);
        return meshBuilder;
    }

    public MeshBuilder(int quadsAcross, int quadsDown, boolean cellGrid, boolean textured, boolean hasColors) {
        this(quadsAcross, quadsDown, cellGrid, textured, hasColors, null, false, false, false);
    }

    public MeshBuilder(int quadsAcross, int quadsDown, boolean cellGrid, boolean textured, boolean hasColors,
            RenderList renderList, boolean useVBOForVertices, boolean useVBOForColors, boolean useVBOForIndices) {
        // Delegates with null index and colour buffers, so the colour buffer and the indices have
        // to be created here, after the fields are set.
        this(quadsAcross, quadsDown, cellGrid, textured, hasColors, null, null, renderList, useVBOForVertices,
                useVBOForColors, useVBOForIndices);

        if (hasColors) {
            createColorBuffer();
        }

        buildIndices();
    }

    /**
     * Creates a mesh to draw with
     *
     * @param IndexBuffer
     *            if this buffer is not null it will be used instead
     *            of creating a new one.
     * @param colors buffer if not null this buffer will be used instead of allocating a new one.
     *               its capacity should be 4 times the vertex count
     */
    public MeshBuilder(int quadsAcross, int quadsDown, boolean cellTriangles, boolean textured, boolean hasColors,
            IndexBuffer IndexBuffer, VertexBuffer colors) {
        this(quadsAcross, quadsDown, cellTriangles, textured, hasColors, IndexBuffer, colors, null, false, false, false);

        if (hasColors && colors == null) {
            createColorBuffer();
        }

        if (IndexBuffer == null) {
            buildIndices();
        }
    }

    /**
     * Creates a mesh to draw with
     * 
     * @param quadsAcross
     * @param quadsDown
     * @param cellTriangles
     *            true if neighbouring quads share their vertices, false for
     *            each quad to have four vertices of its own
     * @param IndexBuffer
     *            if this buffer is not null it will be used instead of
     *            creating a new one.
     * @param colors
     *            buffer if not null this buffer will be used instead of
     *            allocating a new one. its capacity should be 4 times the
     *            vertex count
     * @param renderList
     *            passed on to the mesh buffers
     */
    public MeshBuilder(int quadsAcross, int quadsDown, boolean cellTriangles, boolean textured, boolean hasColors,
            IndexBuffer IndexBuffer, VertexBuffer colors, RenderList renderList, boolean useVBOForVertices,
            boolean useVBOForColors, boolean useVBOForIndices) {
        // Vertex count for 3x2 quads: shared gives (2+1)*(3+1) = 12, separate gives 3*2*2*2 = 24.
        // Either way there are 3*2*2 = 12 triangles.
        super(false,
                cellTriangles ? (quadsDown + 1) * (quadsAcross + 1) : quadsAcross * 2 * quadsDown * 2,
                quadsAcross * quadsDown * 2,
                textured,
                hasColors,
                renderList,
                useVBOForVertices,
                useVBOForColors,
                useVBOForVertices,
                useVBOForIndices);
        this.quadsAcross = quadsAcross;
        this.quadsDown = quadsDown;
        cellGrid = cellTriangles;

        if (cellTriangles) {
            vertsAcross = quadsAcross + 1;
            vertsDown = quadsDown + 1;
        } else {
            // every quad gets its own four vertices
            vertsAcross = quadsAcross * 2;
            vertsDown = quadsDown * 2;
        }
        // Vertices are addressed by 16-bit unsigned indices, so each dimension and the total
        // vertex count must stay below 65536.
        if (vertsAcross < 0 || vertsAcross >= 65536) {
            throw new IllegalArgumentException("mVertsAcross");
        }
        if (vertsDown < 0 || vertsDown >= 65536) {
            throw new IllegalArgumentException("mVertsDown");
        }

        if (vertsAcross * vertsDown >= 65536) {
            throw new IllegalArgumentException("mVertsAcross * mVertsDown >= 65536");
        }

        // Buffers passed in are used as given and are not released by releaseBuffers.
        if (IndexBuffer != null) {
            setIndexBuffer(IndexBuffer);
        }

        if (colors != null) {
            setColorBuffer(colors);
        }

        // Called with allocate false, the superclass leaves the position and enabled buffers to be
        // created here. The tex coord buffer has capacity 0 when the mesh is untextured.
        createVertexBuffer();
        createTexCoordBuffer();

        // Six indices per quad, for example 3x2 quads give 36.
        indexCount = quadsAcross * quadsDown * 6;

    }

    /**
     * Creates a new index buffer and writes triangles (a, b, c) and (b, c, d) for each quad, row
     * by row. Example with a shared grid two quads wide (vertsAcross 3): quad (1,0) gives a=1,
     * b=2, c=4, d=5.
     */
    protected final IndexBuffer buildIndices() {

        IndexBuffer indicesBuffer = createIndexBuffer();

        int bytePosition = 0;

        final int mVertsAcross = vertsAcross;

        final int mQuadsDown = quadsDown;
        final int mQuadsAcross = quadsAcross;

        for (int y = 0; y < mQuadsDown; y++) {
            // In separate mode each quad row starts two vertex rows down. For example quad (1,0)
            // with vertsAcross 4 uses 2, 3, 6, 7.
            int ys = (cellGrid) ? y : y * 2;
            for (int x = 0; x < mQuadsAcross; x++) {

                int xs = (cellGrid) ? x : x * 2;

                // The char cast keeps every value, because the constructor keeps the vertex count
                // below 65536.
                char a = (char) (xs + ys * mVertsAcross); // top left
                char b = (char) (xs + 1 + ys * mVertsAcross); // top right
                char c = (char) (xs + (ys + 1) * mVertsAcross); // bottom left
                char d = (char) (xs + 1 + (ys + 1) * mVertsAcross); // bottom
                                                                     // right

                indicesBuffer.putIndices(bytePosition, a, b, c);
                // Advances by the three indices just written.
                bytePosition += 3;

                indicesBuffer.putIndices(bytePosition, b, c, d);
                bytePosition += 3;

            }
        }

        return indicesBuffer;
    }

    /**
     * Sets the color for the quad. Use {@link #setQuadRect(int, int, float, float, float, float)} in order to set the
     * position.
     */
    public final void setQuadColors(int quadX, int quadY, float[] c) {
        // Range and length checks run only in debug builds. In release builds, bad input reaches
        // the buffers unchecked.
        if (DebugFlags2.DEBUG) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }
            // Four RGBA groups in the order top-left, top-right, bottom-left, bottom-right.
            if (c.length != 16) {
                throw new IllegalArgumentException("positions");
            }
        }

        // Converts quad coordinates to the quad's top-left vertex. The other corners are at +1,
        // +vertsAcross and +vertsAcross+1.
        quadX = (cellGrid) ? quadX : quadX * 2;
        quadY = (cellGrid) ? quadY : quadY * 2;

        final int index = (quadX + quadY * vertsAcross);

        setColor(index, c[0], c[1], c[2], c[3]);
        setColor(index + 1, c[0 + 4], c[1 + 4], c[2 + 4], c[3 + 4]);
        setColor(index + vertsAcross, c[0 + 8], c[1 + 8], c[2 + 8], c[3 + 8]);
        setColor(index + vertsAcross + 1, c[0 + 12], c[1 + 12], c[2 + 12], c[3 + 12]);

    }

    /**
     * Sets the position for the quad
     */
    public final void setQuadPositions(int quadX, int quadY, float[] posXY) {

        if (DebugFlags2.DEBUG) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }
            // x,y pairs in the order top-left, top-right, bottom-left, bottom-right. Only the
            // first 8 values are read.
            if (posXY.length < 8) {
                throw new IllegalArgumentException("positions.length=" + posXY.length);
            }
        }

        quadX = (cellGrid) ? quadX : quadX * 2;
        quadY = (cellGrid) ? quadY : quadY * 2;

        final int index = quadX + quadY * vertsAcross;

        setPosition(index, posXY[0], posXY[1]);
        setPosition(index + 1, posXY[2], posXY[3]);
        setPosition(index + vertsAcross, posXY[4], posXY[5]);
        setPosition(index + vertsAcross + 1, posXY[6], posXY[7]);

    }

    /**
     * Sets the position of the quad
     */
    public final void setQuadRect(int quadX, int quadY, float x, float y, float width, float height) {

        if (DebugFlags2.DEBUG) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }
        }

        quadX = (cellGrid) ? quadX : quadX * 2;
        quadY = (cellGrid) ? quadY : quadY * 2;

        final int index = quadX + quadY * vertsAcross;

        setPosition(index, x, y);
        // width and height are written as the right and bottom coordinates, not added to x and y.
        setPosition(index + 1, width, y);
        setPosition(index + vertsAcross, x, height);
        setPosition(index + vertsAcross + 1, width, height);

    }

    /**
     * Assumes that the whole texture should be on the mesh with starting point 0,0
     */
    public final void setTexCoords(Texture texture) {
        // Sets only quad (0,0). cropX and cropY become its right and bottom texture coordinates.
        setQuadTexRect(0, 0, 0f, 0f, texture.cropX, texture.cropY);
    }

    public final void setQuadTexRect(int quadX, int quadY, float x, float y, float width, float height) {

        if (DebugFlags2.DEBUG) {
            if (quadX < 0 || quadX >= quadsAcross) {
                throw new IllegalArgumentException("quadX:" + quadX);
            }
            if (quadY < 0 || quadY >= quadsDown) {
                throw new IllegalArgumentException("quadY: " + quadY);
            }
        }

        quadX = (cellGrid) ? quadX : quadX * 2;
        quadY = (cellGrid) ? quadY : quadY * 2;

        final int i = quadX + quadY * vertsAcross;

        setTexCoord(i, x, y);
        // As in setQuadRect, width and height are used as the far texture coordinates.
        setTexCoord(i + 1, width, y);
        setTexCoord(i + vertsAcross, x, height);
        setTexCoord(i + vertsAcross + 1, width, height);

    }

    /**
     * Two triangles per quad, so startQuad 3 with countQuads 2 draws triangles 6 to 9.
     */
    protected final void drawQuad(GL10 gl, int startQuad, int countQuads) {
        super.drawElements(gl, startQuad * 2, countQuads * 2);
    }
}
