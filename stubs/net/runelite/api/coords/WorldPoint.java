// Stand-in for the game client's API: a tile position in the world.
package net.runelite.api.coords;

import net.runelite.api.Client;

public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	// tiles apart (the larger of the x and y gaps); Integer.MAX_VALUE on another plane
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	// straight-line distance in tiles, rounded; Integer.MAX_VALUE on another plane
	public int distanceToHypotenuse(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return (int) Math.round(Math.hypot(other.x - x, other.y - y));
	}

	// in the loaded scene: within 52 tiles of the local player on the same plane
	public boolean isInScene(Client client)
	{
		// RuneLite instead checks the loaded scene's bounds, which need not be centred on the
		// player.
		return distanceTo(client.getLocalPlayer().getWorldLocation()) <= 52;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldPoint))
		{
			return false;
		}
		WorldPoint other = (WorldPoint) o;
		return other.x == x && other.y == y && other.plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
