/*
 * Runnable that attaches a float tween with range 0.01 to 1 to a sprite, aimed at a new widget
 * copied from the sprite's size and position.
 */
package app.game;

final class ButtonFlyInTask implements Runnable {
    final Sprite sprite;

    ButtonFlyInTask(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        final TargetFloatTween clone = new TargetFloatTween();
        final Widget target = new Widget();
        target.minHeight = sprite.getHeight();
        target.minWidth = sprite.getWidth();
        target.position.set(sprite.position);

        clone.setTarget(target);
        sprite.addObject(clone);
        clone.setRange(0.01f, 1);
    }
}
