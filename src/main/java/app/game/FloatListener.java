/*
 * Callback that a FloatTween invokes with each newly interpolated value.
 */
package app.game;

public interface FloatListener {

    void onFloatChanged(FloatTween tween, float newVal);
}
