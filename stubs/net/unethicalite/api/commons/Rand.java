// Stand-in for the game client's API: random numbers.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand
{
	private Rand()
	{
	}

	// min inclusive, max exclusive; min when max <= min
	public static int nextInt(int min, int max)
	{
		return max <= min ? min : ThreadLocalRandom.current().nextInt(min, max);
	}
}
