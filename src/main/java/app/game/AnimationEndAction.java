/*
 * Tween finish callback that clears the slider's animating flag, so new page scrolls are accepted
 * again.
 */
package app.game;

final class AnimationEndAction implements Runnable {
    final PageSlider slider;

    AnimationEndAction(PageSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        slider.animating = false;
    }
}
