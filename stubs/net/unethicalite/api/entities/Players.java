// Stand-in for the game client's API: players, answered from the world.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.World;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return World.get().localPlayer;
	}
}
