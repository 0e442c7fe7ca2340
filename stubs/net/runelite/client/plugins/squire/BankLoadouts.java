// Stand-in for the game client's API: the registry of bank loadouts and withdrawing one from the open bank.
package net.runelite.client.plugins.squire;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import standin.World;

public final class BankLoadouts
{
	private static final Map<String, BankLoadout> REGISTRY = new ConcurrentHashMap<>();

	private BankLoadouts()
	{
	}

	public static void register(BankLoadout loadout)
	{
		REGISTRY.put(loadout.getName(), loadout);
	}

	public static BankLoadout get(String name)
	{
		return name == null ? null : REGISTRY.get(name);
	}

	public static void clear()
	{
		REGISTRY.clear();
	}

	// with the bank open, withdraws one of each listed id (ids listed twice twice; -1 skipped); completes with whether it ran
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean flag)
	{
		World world = World.get();
		world.log("withdrawLoadout " + (loadout == null ? null : loadout.getName()) + " " + flag);
		if (loadout == null || !world.bankOpen)
		{
			return CompletableFuture.completedFuture(false);
		}
		for (int id : loadout.getInventorySetup().getIds())
		{
			if (id != -1 && Bank.contains(id))
			{
				Bank.withdraw(id, 1, Bank.WithdrawMode.ITEM);
			}
		}
		return CompletableFuture.completedFuture(true);
	}
}
