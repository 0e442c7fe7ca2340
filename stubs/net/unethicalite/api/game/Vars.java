// Stand-in for the game client's API: varbit values from the world (missing = 0).
package net.unethicalite.api.game;

import standin.World;

public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int id)
	{
		return World.get().getVarbit(id);
	}
}
