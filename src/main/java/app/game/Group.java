package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.glguiframework.AdPlacement;

/**
 * Widget holding other widgets, with an optional stretched (nine-patch) background and a second
 * background shown while pressed.
 */
public class Group extends Widget {
    /**
     * Background clip as fractions: [0] start and [2] end across the width, [1] and [3] unused.
     */
    public final float[] offsets = {0f, 0f, 1f, 1f};
    public AdPlacement adPlacement = AdPlacement.Top;
    private Drawable background;
    private Drawable highlightBackground;
    private PatchDrawable patch;
    private PatchDrawable highlightPatch;
    /**
     * The size and clip the current patches were built for.
     */
    private float patchWidth, patchHeight, patchStart, patchEnd;

    public Group setBackground(Drawable background) {
        this.background = background;
        // Dropping the patch forces a rebuild on the next update.
        patch = null;
        return this;
    }

    public Group setHighlightBackground(Drawable highlightBackground) {
        this.highlightBackground = highlightBackground;
        // Until the next rebuild, the normal patch is drawn while the widget is pressed.
        highlightPatch = null;
        return this;
    }

    public final Group setAdPlacement(AdPlacement adPlacement) {
        this.adPlacement = adPlacement;
        return this;
    }

    public final Widget getChild(int index) {
        return (Widget) getObjectAt(index);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // With no background, nothing is drawn, not even the highlight.
        if (background == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // The patch mesh is rebuilt only when the size or the clip changes.
        if (patch == null || w != patchWidth || h != patchHeight || offsets[0] != patchStart || offsets[2] != patchEnd) {
            patchWidth = w;
            patchHeight = h;
            patchStart = offsets[0];
            patchEnd = offsets[2];
            patch = buildPatch(background, w, h);
            // The highlight patch is rebuilt together with the normal one, so both always match
            // the same size and clip.
            highlightPatch = highlightBackground == null ? null : buildPatch(highlightBackground, w, h);
        }
        PatchDrawable p = pressed && highlightPatch != null ? highlightPatch : patch;
        p.draw(position.x + drawOffset.x, position.y + drawOffset.y, getZOrder(), getZOrder());
    }

    private PatchDrawable buildPatch(Drawable drawable, float w, float h) {
        Margins margins = ScaledBitmapDefinitions.getTexCoords(drawable);
        if (margins == null) {
            // Drawables without patch margins stretch as a whole.
            margins = new Margins(0f, 1f, 0f, 1f);
        }
        return PatchBuilder.build(margins, ScaledBitmapDefinitions.createTexture(drawable), w, h, offsets[0], offsets[2]);
    }
}
