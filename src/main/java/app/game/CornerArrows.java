/*
 * Places four small arrows on the diagonals around a path's current position. Each starts 2×offset
 * out and ends offset out, so all of them point in toward the centre. With scale 1.5, offset is 15
 * and the arrow at index 0 runs from (x−30, y−30) to (x−15, y−15).
 */
package app.game;

public final class CornerArrows implements Effect {
    public final TrailArrow arrows[];
    public int lastIndex;
    public boolean active;
    public int color = -1;

    public CornerArrows(final PointPath pathToFollow, final float scale) {
        float offset = 10 * scale;
        arrows = new TrailArrow[4];
        arrows[0] = new TrailArrow(pathToFollow.posX - offset * 2, pathToFollow.posY
                - offset * 2, pathToFollow.posX - offset, pathToFollow.posY - offset,
                -1, scale);
        arrows[1] = new TrailArrow(pathToFollow.posX - offset * 2, pathToFollow.posY
                + offset * 2, pathToFollow.posX - offset, pathToFollow.posY + offset,
                -1, scale);
        arrows[2] = new TrailArrow(pathToFollow.posX + offset * 2, pathToFollow.posY
                - offset * 2, pathToFollow.posX + offset, pathToFollow.posY - offset,
                -1, scale);
        arrows[3] = new TrailArrow(pathToFollow.posX + offset * 2, pathToFollow.posY
                + offset * 2, pathToFollow.posX + offset, pathToFollow.posY + offset,
                -1, scale);
    }

    /**
     * Clears only this holder's flag; each arrow keeps its own active state.
     */
    @Override
    public final void reset() {
        active = false;
    }
}
