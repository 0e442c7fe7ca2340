// Stand-in for the game client's API: an item lying on the ground; interactions go to the world's action log.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.World;

public class TileItem implements Locatable
{
	private final int id;
	private final int quantity;
	private final WorldPoint worldLocation;

	public TileItem(int id, int quantity, WorldPoint worldLocation)
	{
		this.id = id;
		this.quantity = quantity;
		this.worldLocation = worldLocation;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void interact(String action)
	{
		if (action != null)
		{
			World.get().log("interact grounditem " + id + " " + action);
		}
	}

	@Override
	public String toString()
	{
		return "TileItem(" + id + " x" + quantity + " at " + worldLocation + ")";
	}
}
