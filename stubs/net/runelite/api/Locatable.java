// Stand-in for the game client's API: anything with a world location.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(WorldPoint point)
	{
		return getWorldLocation().distanceTo(point);
	}

	default int distanceTo(Locatable other)
	{
		return distanceTo(other.getWorldLocation());
	}
}
