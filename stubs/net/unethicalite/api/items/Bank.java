// Stand-in for the game client's API: the bank; withdraw/deposit move items between the world's bank and inventory while the bank is open.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import standin.World;

public final class Bank
{
	public enum WithdrawMode
	{
		ITEM, NOTED, DEFAULT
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
		withdraw(Inventory.ids(id), amount, mode, "withdraw " + id + " x" + amount);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		withdraw(filter, amount, mode, null);
	}

	public static void withdrawAll(int id, WithdrawMode mode)
	{
		withdraw(Inventory.ids(id), Integer.MAX_VALUE, mode, "withdraw " + id + " all");
	}

	public static void withdrawAll(Predicate<Item> filter, WithdrawMode mode)
	{
		withdraw(filter, Integer.MAX_VALUE, mode, null);
	}

	public static void depositAll(int... ids)
	{
		deposit(Inventory.ids(ids), "depositAll " + Arrays.stream(ids).mapToObj(String::valueOf).collect(Collectors.joining(" ")));
	}

	public static void depositAll(String... names)
	{
		deposit(Inventory.names(names), "depositAll names " + Arrays.toString(names));
	}

	public static void depositAll(Predicate<Item> filter)
	{
		deposit(filter, null);
	}

	private static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode, String line)
	{
		World world = World.get();
		Item from = world.bank.stream().filter(filter).findFirst().orElse(null);
		if (line == null)
		{
			line = "withdraw " + (from == null ? "none" : from.getId()) + (amount == Integer.MAX_VALUE ? " all" : " x" + amount);
		}
		world.log(line);
		if (!world.bankOpen || from == null)
		{
			return;
		}
		int n = Math.min(amount, from.getQuantity());
		if (from.isStackable() || mode == WithdrawMode.NOTED)
		{
			Item stack = world.inventory.stream().filter(i -> i.getId() == from.getId() && i.isStackable()).findFirst().orElse(null);
			if (stack != null)
			{
				stack.setQuantity(stack.getQuantity() + n);
			}
			else if (world.inventory.size() < 28)
			{
				world.inventory.add(new Item(from.getId(), from.getName(), n, true, from.getActions()));
			}
			else
			{
				n = 0;
			}
		}
		else
		{
			n = Math.min(n, 28 - world.inventory.size());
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
	}

	private static void deposit(Predicate<Item> filter, String line)
	{
		World world = World.get();
		List<Item> moving = world.inventory.stream().filter(filter).collect(Collectors.toList());
		if (line == null)
		{
			line = "depositAll " + (moving.isEmpty() ? "none"
				: moving.stream().map(i -> String.valueOf(i.getId())).distinct().collect(Collectors.joining(" ")));
		}
		world.log(line);
		if (!world.bankOpen)
		{
			return;
		}
		for (Item item : moving)
		{
			world.inventory.removeIf(i -> i == item);
			Item stack = world.bank.stream().filter(b -> b.getId() == item.getId()).findFirst().orElse(null);
			if (stack != null)
			{
				stack.setQuantity(stack.getQuantity() + item.getQuantity());
			}
			else
			{
				world.bank.add(new Item(item.getId(), item.getName(), item.getQuantity(), item.isStackable(), item.getActions()));
			}
		}
	}
}
