// Stand-in for the game client's API: a named bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

import net.runelite.client.plugins.squire.inventory.InventorySetup;

public class BankLoadout
{
	private final String name;
	private final InventorySetup inventorySetup;

	public BankLoadout(String name, InventorySetup inventorySetup)
	{
		this.name = name;
		this.inventorySetup = inventorySetup;
	}

	public String getName()
	{
		return name;
	}

	public InventorySetup getInventorySetup()
	{
		return inventorySetup;
	}
}
