// Stand-in for the game client's API: inventory queries over the world's inventory (28 slots).
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.Item;
import standin.World;

public final class Inventory
{
	private Inventory()
	{
	}

	static Predicate<Item> ids(int... ids)
	{
		return i -> IntStream.of(ids).anyMatch(id -> id == i.getId());
	}

	static Predicate<Item> names(String... names)
	{
		return i -> i.getName() != null && Arrays.asList(names).contains(i.getName());
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(int... ids)
	{
		return getAll(ids(ids));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static boolean contains(String... names)
	{
		return contains(names(names));
	}

	// sum of the quantities
	public static int getCount(int... ids)
	{
		return getAll(ids).stream().mapToInt(Item::getQuantity).sum();
	}

	public static boolean isFull()
	{
		return World.get().inventory.size() >= 28;
	}
}
