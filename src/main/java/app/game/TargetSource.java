/*
 * Anything exposing a TargetSet, such as the point and polyline paths.
 */
package app.game;

public interface TargetSource
{
    TargetSet getTargets();
}
