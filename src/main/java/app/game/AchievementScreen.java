/*
 * Shows a congratulations overlay for one achievement. It centers a title over the congrats icon,
 * puts the achievement's label panel below it and a map widget near the footer, then lays
 * everything out in one pass. Dismissal runs any callback set through setOnDismiss before the
 * inherited removal.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.resources.UIResources;
import dk.lantevik.resources.UIResources.TextSize;

public final class AchievementScreen extends CongratsScreen {
	private final Achievement achievementSource;
	private Widget panel;
	
	private static int titleY = 82;
	private static float buttonOffsetY = -150;
	private static float footerY = 255;  
	private static float footerXOffset = -7;  
	private static float buttonX = 10;
	private static int padding2 = 10;

	public AchievementScreen(Achievement achievement) {
		this.achievementSource = achievement;
		panel = achievement.buildLabel(true);
		// Top padding so the label panel's content sits below its frame edge.
		panel.borderTop = padding2;
		
		TextLabel title = new TextLabel(R.string.achieved, UIResources.getStrokedText(TextSize.XXL));
		addToLayout(title, congratsIcon.getWidth() / 2f - title.getWidth() / 2f, titleY + title.getHeight() / 2f);
		
		addToLayout(panel, buttonX, congratsIcon.getHeight() + buttonOffsetY);
		
		final Widget map = HudFactory.buildMapAchievementWidget(achievement.map, true);
		addToLayout(map, 
				congratsIcon.getWidth() / 2f - map.getWidth() / 2f + footerXOffset,
				footerY - map.getHeight() / 2f);
		
		// Above the 1010 that CongratsScreen sets on itself, so the map draws over the congrats
		// art.
		map.zOrderOverride = 1020;
		
		layout();
	}

	public final void showAgain() {
		super.show();
	}

	@Override
	public final void dismiss() {
		if (onDismiss != null) {
			onDismiss.run();
		}
		super.dismiss();
	}
}
