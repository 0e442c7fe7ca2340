// Stand-in for the game client's API: worn equipment from the world.
package net.unethicalite.api.items;

import standin.World;

public final class Equipment
{
	private Equipment()
	{
	}

	public static boolean contains(int... ids)
	{
		return World.get().equipment.stream().anyMatch(Inventory.ids(ids));
	}
}
