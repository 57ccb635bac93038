/*
 * active is the inverse of enabledFlag. It starts true only when AppResources.isFullVersion is
 * false, and setEnabled, which must run on the UI thread, recomputes it. isActive still reports
 * false while dev mode and a debug device are both set.
 */
package app.game;

public final class FeatureFlags {
    public volatile boolean active;

    public static FeatureFlags instance;
    private volatile boolean enabledFlag;
    private volatile boolean overrideFlag;

    public FeatureFlags() {
        this.enabledFlag = AppResources.isFullVersion;
        this.overrideFlag = false;
        this.active = !this.enabledFlag;
    }

    public final void setEnabled (boolean featureEnabledFlag) {
        ThreadUtils.checkUiThread();
        this.enabledFlag = featureEnabledFlag;
        overrideFlag = true;
        this.active = !this.enabledFlag;
    }

    public final boolean isActive() {
        boolean devFlag = DebugLog.devMode && DeviceInfo.instance.debug;
        return active && !devFlag;
    }
}
