// Stand-in for the game client's API: the bank; withdraw/deposit move items between the world's bank and inventory while the bank is open.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import standin.World;

public final class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return World.get().bankOpen;
	}

	// opens the bank when the world says one is reachable
	public static boolean open()
	{
		World world = World.get();
		if (world.bankOpen)
		{
			return true;
		}
		if (!world.bankReachable)
		{
			return false;
		}
		world.bankOpen = true;
		world.log("bank open");
		return true;
	}

	public static boolean contains(int... ids)
	{
		return World.get().bank.stream().anyMatch(Inventory.ids(ids));
	}

	// stacks: sum of the quantities, else the number of entries
	public static int getCount(boolean stacks, int id)
	{
		List<Item> items = World.get().bank.stream().filter(Inventory.ids(id)).collect(Collectors.toList());
		return stacks ? items.stream().mapToInt(Item::getQuantity).sum() : items.size();
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(Inventory.ids(id), amount, mode);
	}

	public static void withdrawAll(int id, WithdrawMode mode)
	{
		withdraw(Inventory.ids(id), Integer.MAX_VALUE, mode);
	}

	public static void withdrawAll(Predicate<Item> filter, WithdrawMode mode)
	{
		withdraw(filter, Integer.MAX_VALUE, mode);
	}

	// a stackable item comes out as one stack, another as one item a slot
	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		World world = World.get();
		Item from = world.bank.stream().filter(filter).findFirst().orElse(null);
		if (!world.bankOpen || from == null)
		{
			return;
		}
		int n = Math.min(amount, from.getQuantity());
		if (from.isStackable())
		{
			world.inventory.add(new Item(from.getId(), from.getName(), n, true, from.getActions()));
		}
		else
		{
			for (int k = 0; k < n; k++)
			{
				world.inventory.add(new Item(from.getId(), from.getName(), 1, false, from.getActions()));
			}
		}
		from.setQuantity(from.getQuantity() - n);
		if (from.getQuantity() <= 0)
		{
			world.bank.removeIf(i -> i == from);
		}
		world.log("withdraw " + from.getId() + (amount == Integer.MAX_VALUE ? " all" : " x" + amount));
	}

	public static void depositAll(int... ids)
	{
		depositAll(Inventory.ids(ids));
	}

	public static void depositAll(String... names)
	{
		depositAll(Inventory.names(names));
	}

	public static void depositAll(Predicate<Item> filter)
	{
		World world = World.get();
		List<Item> moving = world.inventory.stream().filter(filter).collect(Collectors.toList());
		if (!world.bankOpen || moving.isEmpty())
		{
			return;
		}
		for (Item item : moving)
		{
			world.inventory.removeIf(i -> i == item);
			world.bank.add(item);
		}
		world.log("depositAll " + moving.stream().map(i -> String.valueOf(i.getId())).distinct().collect(Collectors.joining(" ")));
	}
}
