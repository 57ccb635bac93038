/*
 * On-screen prompt asking the player to invite a friend, built as a scaled, wrapped text label
 * added to a stage. It registers for game events while alive and removes itself, and unregisters,
 * once a plane reaches the end of its snapped path. show() limits how often it appears through a
 * persisted counter.
 */
package app.game;

import com.fourpixels.aircontrol2full.R;

import dk.lantevik.aircontrol.game.events.EventListener;
import dk.lantevik.aircontrol.game.events.EventListener.GameEvent;
import dk.lantevik.resources.UIResources;

public final class InviteFriendDialog extends SortedObjectManager implements EventListener
{
	final WrappedTextBlock label;

	private InviteFriendDialog()
	{
		label = new WrappedTextBlock(500.0f, Engine.resources.getString(R.string.tablet_multiplayer_map_invite_a_friend_to_help_), UIResources.getStrokedText(UIResources.TextSize.Large));
		// Centres horizontally from the label's measured width at this point, 60 units from the
		// top; the 0.5 scale is applied after this.
		label.position.set(Engine.screenConfig.scaleX / 2.0f - label.getWidth() / 2.0f, 60.0f);
		label.scale = 0.5f;
		label.layout();
		// Must be undone on removal, which onGameEvent does before removeSelf.
		GameContext2.gameScreen.addListener(this);
	}

	@Override
	public final void update(final float delta)
	{
		super.update(delta);
		// The label is only animated while the game clock is disabled.
		if (!GameContext2.gameScreen.clock.enabled) {
			label.update(delta);
		}
	}

	@Override
	public final void onGameEvent(final GameEvent event)
	{
		switch (event) {
		case BallReachedEndOfSnappedPathEvent:
			GameContext2.gameScreen.removeListener(this);
			removeSelf();
			break;
		}
	}

	public static void show(final ObjectManager stageMain2)
	{
		// The counter is incremented before showing, so values 0, 1 and 2 each show the dialog
		// once and from 3 on it never appears.
		if (CloudDeviceRegistryHolder.getInstance().getValue(GamePrefs.timesHdHelpShownPref) < 3) {
			CloudDeviceRegistryHolder.getInstance().incrementInt(GamePrefs.timesHdHelpShownPref, 1);
			stageMain2.addObject(new InviteFriendDialog());
		}
	}
}
