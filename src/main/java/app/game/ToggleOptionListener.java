/*
 * Flips one boolean setting, either a plain preference when prefKey is set or the cloud-synced
 * value otherwise, and then rebuilds the options screen. If the flipped key is in the owner's
 * pendingToggles, fromGameEvent is set first. The rebuilt screen then restarts the activity on
 * back.
 */
package app.game;

final class ToggleOptionListener implements PageSelectListener {
    private final OptionsScreen owner;
    private final String prefKey;
    private final PreferencesStore prefs;
    private final CloudPrefKey cloudKey;
    
    ToggleOptionListener(OptionsScreen owner,
            String prefKey, PreferencesStore prefs,
            CloudPrefKey cloudKey) {
        this.owner = owner;
        this.prefKey = prefKey;
        this.prefs = prefs;
        this.cloudKey = cloudKey;
    }
    @Override
    public void select(int id) {
        if (prefKey != null) {
            prefs.toggleBoolean(prefKey);
        } else {
            CloudSettingsManager prefs = CloudDeviceRegistryHolder.getInstance();
            // Writes the opposite of the current cloud value.
            prefs.setValue(cloudKey, ((Boolean) prefs.getValue(cloudKey)).booleanValue() ? Boolean.FALSE : Boolean.TRUE);
        }
        if (owner.pendingToggles.contains(prefKey == null ? cloudKey : prefKey)) {
            owner.fromGameEvent = true;
        }
        owner.refresh();
    }
}
