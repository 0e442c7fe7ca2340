// Stand-in for the game client's API: tile object queries over the world's objects, nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.World;

public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> o.getName() != null && Arrays.asList(names).contains(o.getName()));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return World.get().objects.stream()
			.filter(filter)
			.min(Comparator.comparingInt(o -> o.distanceTo(Players.getLocal())))
			.orElse(null);
	}

	public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter)
	{
		return World.get().objects.stream()
			.filter(o -> point.equals(o.getWorldLocation()))
			.filter(filter)
			.findFirst()
			.orElse(null);
	}
}
