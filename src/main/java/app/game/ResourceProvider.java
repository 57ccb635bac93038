/*
 * Adapts the game's resource, screen and sound classes to GameHost, with each method forwarding to
 * one helper. Keys are cast to Drawable or TextSize, so any other key type throws
 * ClassCastException. setState plays the given sound id, and getState returns the menu sound id.
 * Ad height is 0 unless the feature flag is active.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.glguiframework.AdPlacement;
import dk.lantevik.resources.UIResources;

public final class ResourceProvider implements GameHost {
	
	@Override
	public final Texture createLayout(ResourceKey target) {
		return ScaledBitmapDefinitions.createTexture((Drawable) target);
	}
	
	@Override
	public final Margins createDrawable(ResourceKey source) {
		return ScaledBitmapDefinitions.getTexCoords((Drawable) source);
	}

	@Override
	public final String getString(int resId) {
		return AppResources.resources.getString(resId);
	}

	@Override
	public final ScreenStack getScreenStack() {
		return MasterGui.getInstance();
	}
	
	@Override
	public final void setState(int state) {
		SoundManager.playSound(state);
	}
	
	@Override
	public final int getState() {
		return SoundManager.menuSoundId;
	}
	
	@Override
	public final float getAdHeight(AdPlacement placement) {
		float height = 0;
		if (FeatureFlags.instance.isActive()) {
			height = MasterGui.getInstance().computeAdHeight(placement);
		}
		return height;
	}
	
	@Override
	public final TextSystem createWidget(ClickTarget target) {
		return UIResources.getStrokedText((UIResources.TextSize) target);
	}
}
