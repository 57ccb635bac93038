/*
 * Runnable that moves the help system on from the KeepGoing hint to the TouchAPlane hint.
 */
package app.game;

import dk.lantevik.aircontrol.game.systems.HelpSystem;
import dk.lantevik.aircontrol.game.systems.HelpSystem.Texts;

public final class HelpTextUpdater implements Runnable
{
	final HelpSystem system;

	public HelpTextUpdater(final HelpSystem helpSystem)
	{
		system = helpSystem;
	}

	@Override
	public final void run()
	{
		// Any other current text is left unchanged, so running this twice is harmless.
		if (system.currentText == Texts.KeepGoing) {
			HelpSystem.setCurrentText(system, Texts.TouchAPlane);
		}
	}
}
