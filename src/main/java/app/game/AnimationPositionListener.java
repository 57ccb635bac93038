/*
 * Tween listener that writes each animated value into the page strip's x position and lays out the
 * strip again on every step.
 */
package app.game;

final class AnimationPositionListener implements FloatListener {
    final PageSlider slider;

    AnimationPositionListener(PageSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onFloatChanged(FloatTween animation, float newValue) {
        slider.pageStrip.position.x = newValue;
        slider.pageStrip.layout();
    }
}
