package app.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees the views of a hierarchy, so their bitmaps can be collected.
 */
public final class ViewUtils {

    /**
     * Drops the images and backgrounds of every view below the group and removes the children.
     */
    @SuppressWarnings("deprecation")
    public static void cleanViews(ViewGroup group) {
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            final View child = group.getChildAt(i);
            // Recurses first, so the grandchildren's drawables are dropped before this child's
            // own.
            if (child instanceof ViewGroup)
                cleanViews((ViewGroup) child);
            if (child instanceof ImageView)
                ((ImageView) child).setImageDrawable(null);
            child.setBackgroundDrawable(null);
        }
        // AdapterView throws on removeAllViews, so its children stay attached, though their
        // drawables are still dropped.
        if (!(group instanceof android.widget.AdapterView))
            group.removeAllViews();
    }
}
