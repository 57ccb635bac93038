/*
 * Immutable-by-use key pairing two aircraft types, used to count crashes per type combination in a
 * hash map. Equality compares both fields by reference, and the hash combines their hash codes, so
 * order matters: (A, B) and (B, A) are different keys.
 */
package app.game;

import dk.lantevik.aircontrol.game.aircontrol.AirCraftTypeDef;

public final class AirCraftTypePair
{
	public AirCraftTypeDef first;
	public AirCraftTypeDef second;

	public AirCraftTypePair(final AirCraftTypeDef _first, final AirCraftTypeDef _second)
	{
		first = _first;
		second = _second;
	}

	@Override
	public final int hashCode()
	{
		int i = 1;
		int j;

		if (first == null) {
			j = 0;
		} else {
			j = first.hashCode();
		}
		// A null field contributes 0, so a pair of two nulls hashes to 31 * 31 = 961.
		i = 31 * i + j;
		j = 0;
		if (second != null) {
			j = second.hashCode();
		}
		i = 31 * i + j;
		return i;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		boolean flag = true;

		if (this != obj) {
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final AirCraftTypePair other = (AirCraftTypePair) obj;
			// Reference comparison, not equals(), on both fields.
			if (first != other.first) {

				return false;
			}
			if (second != other.second) {
				return false;
			}
		}
		return flag;
	}
}
