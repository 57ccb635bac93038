/*
 * Shows widget pages side by side in a horizontal strip centered on one page, with a row of dots,
 * one per page, that mark locked, unlocked and selected pages. After construction, the page
 * changes only through scrollToPage, which tweens the strip's x over 300 ms through
 * AnimationPositionListener. The animating flag, cleared by AnimationEndAction, turns further
 * requests into no-ops until the tween ends. Taps on a side page, horizontal drags, dot clicks and
 * snapping on release all go through scrollToPage. The current page is saved in app preferences
 * under prefKey and restored on construction.
 */
package app.game;

import android.view.animation.AccelerateDecelerateInterpolator;

import dk.lantevik.aircontrol.game.aircontrol.MapMetaData;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.glguiframework.AdPlacement;

import java.util.ArrayList;

public final class PageSlider extends Widget {
    /**
     * Index of the highlighted page; its dot shows a selected drawable.
     */
    int currentPage;
    public float swipeVelocity;
    boolean touching;
    /**
     * Horizontal drag distance read by onRelease: more than 40 units either way steps one page,
     * and a negative value means backward.
     */
    float dragOffset;
    /**
     * True while a scroll tween runs; scrollToPage and step ignore requests while it is set.
     */
    boolean animating;
    FloatTween animation;
    /**
     * Width of the last page added in the constructor, which onPress uses as the width of the
     * centered page band.
     */
    float pageWidth;
    private boolean snapEnabled;
    private static float dotSpacing = 6f;
    Layout dotRow;
    /**
     * Unselected drawable for each dot, locked or unlocked, so setCurrentPage can restore a dot
     * when it loses the selection.
     */
    ScaledBitmapDefinitions.Drawable[] dotDrawables;
    public Layout pageStrip;
    /**
     * Horizontal screen center; the current page is centered on this x.
     */
    private final float centerX;
    private final float margin = 15f;
    Point2D touchStart = new Point2D();
    Point2D touchPoint = new Point2D();
    boolean autoSnap = true;
    float lastPage = -1;
    private final String prefKey;

    /**
     * Pages and maps are read by the same index, and at least one page is needed because
     * setCurrentPage first restores dot 0.
     */
    public PageSlider(ArrayList<Widget> pages, MapMetaData[] maps, String prefKey) {
        this.prefKey = prefKey;
        pageStrip = new Layout(true);
        pageStrip.anchor = 0.5f;
        addChild(pageStrip);

        centerX = Engine.screenConfig.scaleX / 2f;

        dotRow = new Layout(true);
        dotDrawables = new ScaledBitmapDefinitions.Drawable[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            Widget page = pages.get(i);
            pageStrip.addChild(page);
            page.outerMargin = 20;
            // Dot state is indexed by the page index into maps, so pages must line up with the
            // map list.
            if (MapUnlocks.canUnlock(maps[i])) {
                dotDrawables[i] = ScaledBitmapDefinitions.Drawable.dotUnlocked;
            } else {
                dotDrawables[i] = ScaledBitmapDefinitions.Drawable.dotLocked;
            }
            Sprite dot = new Sprite(dotDrawables[i]);
            dotRow.addChild(dot);
            dot.padding = dotSpacing;
            dot.setClickListener(new PageDotListener(this), i);
            // This is overwritten on each pass, so it ends as the last page's width.
            pageWidth = page.getWidth();
        }
        // A saved page past the end is clamped to the last page; for example, a saved 7 with 5
        // pages gives 4.
        setCurrentPage(Math.min(PreferencesHolder.getAppPrefs().getInt(prefKey, 0), pageStrip.size() - 1));
        pageStrip.centerOnScreen(AdPlacement.None);
        // Places the strip so the current page's center lands on centerX; for example, with pages
        // 200 wide, page 2 has offset 500, so with centerX 400 the strip x is -100.
        float x = centerX - pageOffset(currentPage);
        pageStrip.position.x = x;
        dotRow.centerOnScreen(AdPlacement.None);
        dotRow.anchor = 0.5f;
        // Puts the dot row 10 units in from the scaleY edge of the screen.
        dotRow.position.y = Engine.screenConfig.scaleY - dotRow.getHeight() - 10;
        addChild(dotRow);
        layout();
    }

    /**
     * Returns the x of a page's center measured from the strip's start: the widths of all earlier
     * pages plus half of its own. pageIndex must be a valid strip index, and each strip child must
     * be a Widget.
     */
    private float pageOffset(int pageIndex) {
        float pageOffset = 0;
        for (int i = 0; i < pageIndex; i++) {
            pageOffset += ((Widget) pageStrip.getObjectAt(i)).getWidth();
        }
        pageOffset += ((Widget) pageStrip.getObjectAt(pageIndex)).getWidth() / 2;
        return pageOffset;
    }

    private void step(boolean backward) {
        if (!animating) {
            // A rightward drag, as onMove passes it, goes back to the previous page.
            scrollToPage(currentPage + (backward ? -1 : 1));
        }
    }

    /**
     * Out-of-range targets are ignored, so stepping past the first or last page does nothing.
     */
    void scrollToPage(int newPage) {
        if (animating) {
            return;
        }

        if (newPage < 0 || newPage >= pageStrip.size()) {
            return;
        }

        // Clears pressed on the slider and every nested widget, so the touch that started the
        // scroll cannot also click a page.
        resetPressed();

        animating = true;
        float offset = pageOffset(newPage);
        animation = FloatTween.create(Engine.timeSystem);
        animation.listener = new AnimationPositionListener(this);
        animation.interpolator = new AccelerateDecelerateInterpolator();
        animation.onFinish = new AnimationEndAction(this);
        animation.setDuration(300);
        // Tweens from the strip's current x to the x that centers the new page.
        animation.setRange(pageStrip.position.x, centerX - offset);
        addObject(animation);
        // currentPage and the saved preference change right away, before the tween ends.
        setCurrentPage(newPage);
        PreferencesHolder.getAppPrefs().setInt(prefKey, currentPage);

        SoundManager.playSound(SoundManager.bladeSoundId);
    }

    /**
     * Restores the old dot's base drawable before moving the highlight; the selected variant
     * matches the new page's lock state. Both the old and the new index must be valid dot indices.
     */
    private void setCurrentPage(int newPage) {
        ((Sprite)dotRow.getObjectAt(currentPage)).setDrawable(dotDrawables[currentPage]);
        currentPage = newPage;
        Sprite currentPageDot = (Sprite)dotRow.getObjectAt(currentPage);
        if (dotDrawables[currentPage] == ScaledBitmapDefinitions.Drawable.dotLocked) {
            currentPageDot.setDrawable(ScaledBitmapDefinitions.Drawable.dotSelectedLocked);
        } else {
            currentPageDot.setDrawable(ScaledBitmapDefinitions.Drawable.dotSelectedUnlocked);
        }
    }

    @Override
    public final boolean onRelease(int x, int y) {
        touching = false;
        if (Math.abs(dragOffset) > 40) {
            boolean backward = dragOffset < 0;
            step(backward);
        } else if (snapEnabled) {
            int closestIndex = -1;
            float closestDistance = Float.MAX_VALUE;
            for (int i = 0; i < pageStrip.size(); i++) {
                float offset = pageOffset(i);
                float pageOffset = centerX - offset;
                float dist = Math.abs(pageOffset - pageStrip.position.x);
                if (dist < closestDistance) {
                    closestDistance = dist;
                    closestIndex = i;
                }
            }
            scrollToPage(closestIndex);
        }

        // Child widgets still get the release, so a page or a dot can complete its click.
        return super.onRelease(x, y);
    }

    @Override
    public final void onPress(int x, int y) {
        super.onPress(x, y);

        touchStart.set(x, y);
        touching = true;

        // A press inside the strip but outside the central band of width pageWidth moves one page
        // toward that side; for example, with centerX 400 and pageWidth 200, x below 300 goes back
        // and x above 500 goes forward.
        if (pageStrip.contains(x, y)) {
            int dir = 0;
            if (x < centerX - pageWidth / 2) {
                dir = -1;
            } else if (x > centerX + pageWidth / 2) {
                dir = 1;
            }
            if (dir != 0) {
                scrollToPage(currentPage + dir);
                // Clearing pressed after the scroll keeps the side page from also firing its own
                // click on release.
                resetPressed();
            }
        }
    }

    @Override
    public final void onMove(int x, int y) {
        if (pageStrip.contains(x,y) && touching) {
            // More than 40 units of horizontal travel from the press point steps one page;
            // touching is then cleared, so one drag steps only once until the next press.
            if (Math.abs(x - touchStart.x) > 40) {
                step(touchStart.x < x);
                resetPressed();
                touching = false;
            } else {
                // Short moves are passed to the children so their pressed state follows the
                // pointer.
                super.onMove(x, y);
            }
        }
    }

    @Override
    public final float getWidth() {
        return pageStrip.getWidth();
    }

    @Override
    public final float getHeight() {
        return pageStrip.getHeight();
    }
}
