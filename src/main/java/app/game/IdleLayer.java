/*
 * A game object whose per-frame update does nothing.
 */
package app.game;

public final class IdleLayer extends GameObject
{
	@Override
	public final void update(final float delta)
	{
	}
}
