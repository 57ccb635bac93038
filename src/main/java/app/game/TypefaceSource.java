package app.game;

import android.graphics.Typeface;

/**
 * Source for a typeface.
 *
 */
public interface TypefaceSource {

    /**
     * @return Typeface to use.
     */
    Typeface getTypeface();

}
