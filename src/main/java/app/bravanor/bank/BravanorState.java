/*
 * Decodes a bird-house varp into one of four states, with zero meaning empty.
 */
package app.bravanor.bank;

/**
 * State of a bird-house space, read from its varp.
 */
public enum BravanorState
{
	UNKNOWN,
	EMPTY,
	BUILT,
	SEEDED;

	// nine kinds of bird house, three varp values each; the third value of a kind is seeded
	private static final int LAST_VALUE = 27;

	public static BravanorState fromVarp(int varp)
	{
		if (varp == 0)
		{
			return EMPTY;
		}
		if (varp < 0 || varp > LAST_VALUE)
		{
			return UNKNOWN;
		}
		// Values 1 to 27 are split by remainder, e.g. 6 gives SEEDED, 7 gives BUILT, while 28 or
		// -1 gives UNKNOWN.
		return varp % 3 == 0 ? SEEDED : BUILT;
	}
}
