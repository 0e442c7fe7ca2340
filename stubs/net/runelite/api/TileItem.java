// Stand-in for the game client's API: an item lying on the ground; interactions go to the world's action log.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public class TileItem implements Locatable
{
	private final int id;
	private final WorldPoint worldLocation;

	public TileItem(int id, WorldPoint worldLocation)
	{
		this.id = id;
		this.worldLocation = worldLocation;
	}

	public int getId()
	{
		return id;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	// made without an action list: acts for any action but none
	public void interact(String action)
	{
		if (action != null)
		{
			World.get().log("interact grounditem " + id + " " + action);
		}
	}
}
