// Stand-in for the game client's API: random numbers.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand
{
	private Rand()
	{
	}

	// min inclusive, max exclusive
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
