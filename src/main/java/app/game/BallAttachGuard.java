package app.game;

// removes itself once its ball is no longer in range of the rule
public class BallAttachGuard extends ObjectManager {
    /**
     * Ball component that is removed once its ball leaves the rule's range.
     */
    SporeCloud rule;

    @Override
    public final void reset() {
        ((Ball) this.manager).controllable = true;

        super.reset();
    }

    @Override
    public final void update(float dt) {
        Ball b = (Ball) this.manager;

        if (!rule.isInRange(b)) {
            removeSelf();
        }
    }
}
