/*
 * Caches the debug flag that DeviceInfo resolves; null means it is not yet resolved, so later
 * DeviceInfo constructions reuse it.
 */
package app.game;

public final class DebugConfig {
    static Boolean debugFlag;
}
