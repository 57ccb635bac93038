/*
 * Click listener for page dots: the dot's click id becomes the page that PageSlider scrolls to.
 */
package app.game;

final class PageDotListener implements PageSelectListener {
    final PageSlider slider;

    PageDotListener(PageSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void select(int newPage) {
        slider.scrollToPage(newPage);
    }
}
