/*
 * A row with side margins of itemCount (10), a minimum height of 50 and centered anchoring. The
 * constructor always makes it horizontal; its flag only decides whether the placeholder background
 * is drawn.
 */
package app.game;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions.Drawable;
import dk.lantevik.resources.UIResources;

public final class InfoPanel extends Layout {
	private static float itemHeight = 50;  
	public static int itemCount = 10;  
	
	public InfoPanel(boolean horizontal) {
		super(true);
		marginLeft = itemCount; 
		marginRight = itemCount; 
		minHeight = itemHeight;
		anchor = 0.5f;
		if (horizontal) {
			setBackground(UIResources.placeholderDrawable);
		}
	}

	/**
	 * Adds the icon at the start of the row.
	 */
	public final void setIcon(Drawable icon) {
		addSprite(icon);
	}
}
