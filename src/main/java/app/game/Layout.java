/*
 * Measures and places the children of a stacking group. getMinWidth and getMinHeight add child
 * sizes along the axis plus scaled gaps and take the largest size across it. layout() uses those
 * sizes to set each child's position before the base layout runs. Only Widget entries are measured
 * or placed.
 */
package app.game;

/**
 * Group that stacks its widgets in a row (horizontal) or a column (vertical, first child at the
 * smallest y, i.e. on top with the GUI's y-down coordinates), with spacing between them; anchor
 * places each child across the stacking axis (0 = left/top, 0.5 = centre, 1 = right/bottom).
 */
public class Layout extends Group {
    public final boolean horizontal;
    public float spacing;
    public float anchor;

    public Layout(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public final TextLabel addLabel(String s, TextSystem font) {
        TextLabel l = TextLabel.create(s, font);
        addChild(l);
        return l;
    }

    @Override
    public float getMinWidth() {
        // Only Widget entries count; e.g. horizontal widths 10, 20 and 30 with spacing 5 and scale
        // 2 give 60 + 5·2·2 = 80.
        float along = 0;
        float across = 0;
        int n = 0;
        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                float w = ((Widget) getObjectAt(i)).getWidth();
                along += w;
                across = Math.max(across, w);
                n++;
            }
        }
        if (horizontal && n > 1) {
            along += spacing * getScale() * (n - 1);
        }
        // The base class minimum acts as a floor, so the result is never smaller than it.
        return Math.max(horizontal ? along : across, super.getMinWidth());
    }

    @Override
    public float getMinHeight() {
        float along = 0;
        float across = 0;
        int n = 0;
        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                float h = ((Widget) getObjectAt(i)).getHeight();
                along += h;
                across = Math.max(across, h);
                n++;
            }
        }
        // Gaps are added only along the stacking axis and only between children, so a single child
        // gets none.
        if (!horizontal && n > 1) {
            along += spacing * getScale() * (n - 1);
        }
        return Math.max(horizontal ? across : along, super.getMinHeight());
    }

    @Override
    public void layout() {
        // Positions start at the content corner minus drawOffset.
        float left = getContentLeft() - drawOffset.x;
        float top = getContentTop() - drawOffset.y;
        float width = getMinWidth();
        float height = getMinHeight();
        float gap = spacing * getScale();
        float x = left;
        float y = top;
        for (int i = 0; i < size(); i++) {
            if (getObjectAt(i) instanceof Widget) {
                Widget child = (Widget) getObjectAt(i);
                float w = child.getWidth();
                float h = child.getHeight();
                if (horizontal) {
                    // Offset across the axis: e.g. a child 10 high in a row 30 high with anchor
                    // 0.5 is placed at top + 10.
                    child.position.set(x, top + (height - h) * anchor);
                    x += w + gap;
                } else {
                    child.position.set(left + (width - w) * anchor, y);
                    y += h + gap;
                }
            }
        }
        // Runs only after every child's position has been set.
        super.layout();
    }
}
