// Stand-in for the game client's API: a game object on a tile; interactions go to the world's action log.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import standin.World;

public class TileObject implements Locatable, Interactable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	@Override
	public String[] getActions()
	{
		return actions;
	}

	@Override
	public void interact(String action)
	{
		if (hasAction(action))
		{
			World.get().log("interact object " + id + " " + action);
		}
	}

	// 32 canvas pixels per tile from the canvas centre, where the local player stands
	public Point getCanvasLocation()
	{
		World world = World.get();
		WorldPoint centre = world.localPlayer.getWorldLocation();
		return new Point(world.canvasWidth / 2 + (worldLocation.getX() - centre.getX()) * 32,
			world.canvasHeight / 2 - (worldLocation.getY() - centre.getY()) * 32);
	}
}
