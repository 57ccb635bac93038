package app.game;

/**
 * Collects the corners of one face from the start and end edge of a trail segment.
 */
final class QuadCorners {
    /**
     * Four x,y pairs: two from the start edge, then two from the end edge.
     */
    final float[] corners = new float[4 * 2];


    /**
     * face 0 takes corners 0 and 1 of each edge and face 2 takes corners 2 and 3; each edge array
     * needs face*2+4 floats.
     */
    public final void setEdges(final float[] leftEdges, final float[] rightEdges, final int face) {
        int start = face * 2;
        float[] trailCoords = this.corners;
        int t = 0;
        trailCoords[t++] = leftEdges[start + 0];
        trailCoords[t++] = leftEdges[start + 1];
        trailCoords[t++] = leftEdges[start + 2];
        trailCoords[t++] = leftEdges[start + 3];
        trailCoords[t++] = rightEdges[start + 0];
        trailCoords[t++] = rightEdges[start + 1];
        trailCoords[t++] = rightEdges[start + 2];
        trailCoords[t++] = rightEdges[start + 3];
    }
}
