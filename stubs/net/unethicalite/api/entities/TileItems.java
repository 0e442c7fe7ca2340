// Stand-in for the game client's API: ground item queries over the world's ground items.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.TileItem;
import standin.World;

public final class TileItems
{
	private TileItems()
	{
	}

	public static List<TileItem> getAll(int... ids)
	{
		return World.get().groundItems.stream()
			.filter(i -> IntStream.of(ids).anyMatch(id -> id == i.getId()))
			.collect(Collectors.toList());
	}

	public static TileItem getNearest(int... ids)
	{
		return getAll(ids).stream()
			.min(Comparator.comparingInt(i -> i.distanceTo(Players.getLocal())))
			.orElse(null);
	}
}
