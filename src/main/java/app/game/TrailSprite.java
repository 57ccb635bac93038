/*
 * Builds a ribbon mesh along a polyline. Each added point after the first creates one segment,
 * which gets two side quads, faces 0 and 2, running from an inner edge at half the width to an
 * outer edge farther out. The quads are written into this mesh's positions and, when textured, its
 * texture coordinates, and the texture v coordinate follows the accumulated path length. The index
 * buffer and per-scale colour buffers are static and shared by every trail, and they are replaced
 * only when too small. draw renders the segments from startIndex up to the last added point.
 */
package app.game;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

/**
 * A trail of quads through the added points, using vertex and index buffers shared between trails.
 */
public final class TrailSprite extends MeshBuilder
{

    /**
     * Colour buffers shared by all trails, one slot for each scale rounded to 24ths.
     */
    private static VertexBuffer[] sharedSegments = new VertexBuffer[25];
    public final int maxPoints;
    public int pointCount;
    /**
     * x and y of each added point, in order.
     */
    private final float[] pointCoords;
    /**
     * Accumulated texture v at each point; index 0 is always 0.
     */
    private final float[] segmentLengths;
    // per segment: the start and end edge, each four x/y pairs across the trail
    private final float[][][] quadCoords;
    /**
     * Index of the first segment that draw renders.
     */
    public int startIndex;
    public float maxWidth;
    public float lastWidth;
    /**
     * Path length that advances the texture v coordinate by 1.
     */
    public float uvScale;
    private static IndexBuffer sharedCache;
    private final boolean textured;
    private final QuadCorners quadBuilder;

    public TrailSprite(final int maxPoints, final int trailOrderThreshold, final float trailScale, final boolean textured,
                       final RenderList renderList, final boolean allowResetPosition, final boolean allowResetRotation,
                       final boolean allowResetScale)
    {
        super(3, (2 * (maxPoints - 1) - 1), true, textured, true
                , null, null, renderList, allowResetPosition, allowResetRotation,
                allowResetScale);
        this.uvScale = 10;

        maxWidth = 10;
        lastWidth = 1;

        quadBuilder = new QuadCorners();
        this.textured = textured;
        this.maxPoints = maxPoints;
        pointCount = 0;
        pointCoords = new float[maxPoints * 2];
        segmentLengths = new float[maxPoints];
        quadCoords = new float[maxPoints - 1][2][8];
        // Picks or creates the shared colour buffer for scale 1, which is slot 24.
        setScale(1);
        // the index buffer is shared and only replaced when too small
        if (sharedCache == null || sharedCache.capacity < indexCapacity) {
            // A missing or too small shared index buffer is replaced by one sized for this trail
            // after detaching the old one; otherwise the existing buffer is reused and attached to
            // this renderList if another list owns it.
            if (sharedCache != null)
                sharedCache.detach();
            sharedCache = createIndexBuffer();
            setIndexBuffer(sharedCache);
        } else {
            if (sharedCache.owner != renderList) {
                sharedCache.attach(renderList);
            }
            setIndexBuffer(sharedCache);
        }
    }

    public TrailSprite(final int maxPoints, final RenderList renderList, final boolean textured)
    {
        this(maxPoints, -1, 1, textured,
                renderList, true, true, true);
    }

    public TrailSprite(final int maxCount, final int trailOrderThreshold, final float trailScale,
                       final int maxWidth, final int lastWidth, final boolean textured, final RenderList list, final boolean resetPartPosition,
                       final boolean resetPartRotation, final boolean resetPartScale)
    {

        this(maxCount, trailOrderThreshold, trailScale, textured, list, resetPartPosition,
                resetPartRotation, resetPartScale);
        // The width values replace the defaults of 10 and 1 only after the delegated constructor
        // has run.
        this.maxWidth = maxWidth;
        this.lastWidth = lastWidth;
    }

    public final void setScale(final float scale)
    {
        // one shared vertex buffer per rounded scale step
        final int round = Math.round((sharedSegments.length - 1) * scale);
        // The scale must round into 0..24, roughly 0 to 1, or the array index is out of range; for
        // example, scale 0.5 selects slot 12.
        VertexBuffer vertexBuffer = sharedSegments[round];
        // Colours are written only when a new buffer is created; an existing large enough buffer
        // is reused unchanged and attached to this mesh's bufferUsage if needed.
        if (vertexBuffer == null || vertexBuffer.capacity < colorCapacity) {
            if (vertexBuffer != null)
                vertexBuffer.detach();
            sharedSegments[round] = vertexBuffer = new VertexBuffer(colorCapacity, bufferUsage);
            setColorBuffer(vertexBuffer);
            final int visibleCount = ((maxPoints - 1) * 2 - 1);
            // Face 2 gets alphas scale, 0, scale, 0 and face 0 gets 0, scale, 0, scale; in the
            // corner order produced by setEdges, this gives the inner corners alpha scale and the
            // outer corners 0.
            setColors(scratch, scale, 0, scale, 0);
            // visibleCount is 2*(maxPoints-1)-1, so with maxPoints 5 it is 7 and slots 0, 2, 4 and
            // 6 are filled, one for each segment.
            for (int at = 0; at < visibleCount; at += 2) {
                setQuadColors(2, at, scratch);
            }
            setColors(scratch, 0, scale, 0, scale);
            for (int at = 0; at < visibleCount; at += 2) {
                setQuadColors(0, at, scratch);
            }
        } else {
            if (vertexBuffer.owner != bufferUsage) {
                vertexBuffer.attach(bufferUsage);
            }
        }
        setColorBuffer(vertexBuffer);
    }

    private static void setColors(final float[] colors, final float c1, final float c2, final float c3, final float c4)
    {
        // Four white RGBA corners that differ only in alpha, filling the 16 floats of scratch.
        final float r = Color.red(Color.WHITE) / 255f;
        final float g = Color.green(Color.WHITE) / 255f;
        final float b = Color.blue(Color.WHITE) / 255f;
        int i = 0;
        colors[i++] = r;
        colors[i++] = g;
        colors[i++] = b;
        colors[i++] = c1;
        colors[i++] = r;
        colors[i++] = g;
        colors[i++] = b;
        colors[i++] = c2;
        colors[i++] = r;
        colors[i++] = g;
        colors[i++] = b;
        colors[i++] = c3;
        colors[i++] = r;
        colors[i++] = g;
        colors[i++] = b;
        colors[i] = c4;
    }

    public final void addPoint(final Point2D point)
    {
        final float x = point.x;
        final float y = point.y;
        // Once maxPoints points are stored, further points are ignored.
        if (pointCount < maxPoints) {
            final float segmentT;
            final int p1x = pointCount - 1;
            if (p1x >= 0) {
                final float last1Width = Math.max(maxWidth - lastWidth, 0.1f);
                final float weight = lastWidth;
                final int end1 = pointCount - 1;
                final int posIndex = pointCount - 1;
                final float px = pointCoords[2 * posIndex];
                final float py = pointCoords[(2 * posIndex) + 1];
                // normal of the segment from the previous point to this one
                final float normalX = y - py;
                // The normal is the segment direction rotated a quarter turn; a zero-length
                // segment gives invLength 0, and all corners then collapse onto the points.
                final float normalY = -(x - px);
                final float length = (float) Math.sqrt(normalX * normalX + normalY * normalY);
                // Scales the normal to half the inner width max(maxWidth - lastWidth, 0.1); with
                // the defaults 10 and 1 that is 4.5.
                final float invLength = ((length != 0) ? (1 / length) : 0) * (last1Width / 2f);
                float dx = normalX * invLength;
                float dy = invLength * normalY;
                final float[][] coords = quadCoords[end1];
                final float[] uvCoords = coords[0];
                final float[] uvCoords1 = coords[1];
                // inner corners at half the trail width
                uvCoords[2] = px - dx;
                uvCoords[3] = py - dy;
                uvCoords[4] = px + dx;
                uvCoords[5] = py + dy;
                uvCoords1[2] = x - dx;
                uvCoords1[3] = y - dy;
                uvCoords1[4] = x + dx;
                uvCoords1[5] = y + dy;
                // outer corners widened by the edge width on each side
                final float totalThickness = weight * 2 + last1Width;
                // Extends each outer corner by lastWidth beyond the inner corner: with the
                // defaults, 4.5 * 11/9 = 5.5 = 4.5 + 1.
                final float previousScale = totalThickness / last1Width;
                final float outerX = dx * previousScale;
                final float outerY = dy * previousScale;
                uvCoords[0] = px - outerX;
                uvCoords[1] = py - outerY;
                uvCoords[6] = px + outerX;
                uvCoords[7] = py + outerY;
                uvCoords1[0] = x - outerX;
                uvCoords1[1] = y - outerY;
                uvCoords1[6] = outerX + x;
                uvCoords1[7] = outerY + y;
                final int offset = end1 * 2;
                // For example, with uvScale 10, a first segment of length 30 ends at v = 3, and a
                // following segment of length 20 ends at v = 5.
                segmentT = segmentLengths[end1] + length / uvScale;
                // Face 0 takes the first two corners of each edge (outer and inner on one side)
                // and face 2 takes the last two; segment n writes slot 2n.
                quadBuilder.setEdges(quadCoords[end1][0], quadCoords[end1][1], 0);
                setQuadPositions(0, offset, quadBuilder.corners);
                // The side quads sample only the outer eighths of the texture across the trail, u
                // 0 to 0.125 and 0.875 to 1.
                if (textured)
                    setQuadTexRect(0, offset, 0,
                            segmentLengths[end1],
                            0.125f, segmentT
                    );
                quadBuilder.setEdges(quadCoords[end1][0], quadCoords[end1][1], 2);
                setQuadPositions(2, offset, quadBuilder.corners);
                if (textured)
                    setQuadTexRect(2, offset, 0.875f,
                            segmentLengths[end1],
                            1, segmentT
                    );
            } else {
                segmentT = 0;
            }
            // The first point stores v = 0 and produces no quads.
            segmentLengths[pointCount] = segmentT;
            pointCoords[pointCount * 2] = x;
            pointCoords[(pointCount * 2) + 1] = y;
            pointCount++;
        }
    }

    /** Renders each line segment from startIndex on */
    @Override
    public final void draw(final GL10 gl, final boolean multiTexture)
    {
        // offset counts the segments; nothing is drawn until startIndex is below it.
        int offset = pointCount - 1;
        if (startIndex < offset) {
            setPointers(gl, multiTexture);
            // For example, with five points and startIndex 1, drawing starts at index 6 and covers
            // ((4 - 1) * 2 - 1) * 3 = 15 indices.
            final int elementOrigin = startIndex * 3 * 2;
            int vertexCount2 = (((offset - startIndex) * 2) - 1) * 3;
            drawElements(gl, elementOrigin, vertexCount2);
            unbindBuffers();
        }
    }

    public final void removePoints(final int remove)
    {
        // Only lowers the count, never below 0; the earliest points stay, and the next addPoint
        // overwrites the slot after them.
        pointCount = (pointCount > remove) ? (pointCount - remove) : 0;
    }

    public static void clearCache()
    {
        // Drops the shared buffers without detaching them; the next constructor or setScale call
        // creates new ones.
        for (int i = 0, length1 = sharedSegments.length; i < length1; i++) {
            sharedSegments[i] = null;
        }
        sharedCache = null;
    }

    /**
     * Shared by every trail and used by setScale for one quad's four colours.
     */
    private final static float[] scratch = new float[4 * 4];
}
