// Stand-in for the game client's API: reachability; every existing object counts as interactable.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public final class Reachable
{
	private Reachable()
	{
	}

	public static boolean isInteractable(TileObject object)
	{
		return object != null;
	}
}
