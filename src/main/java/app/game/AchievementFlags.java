/*
 * Immutable value pairing a MapLevel with unlocked and hidden flags, set once in the constructor.
 */
package app.game;

public final class AchievementFlags {

    public final boolean hidden;
    public final boolean unlocked;
    public final MapLevel info;

    public AchievementFlags(boolean flag, MapLevel maplevel, boolean flag1) {
        unlocked = flag;
        info = maplevel;
        hidden = flag1;
    }
}
