package app.game;

/**
 * Empty holder for attribute resource ids.
 */
public final class AttrRes
{
}
