// Stand-in for the game client's API: a config value chosen from a host list (here: bank loadouts by name).
package net.runelite.client.config;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public final class Selection
{
	private final String selected;

	public Selection(String selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected;
	}

	// the selected entry as the given type: for BankLoadout.class the registered loadout of that name, else null
	public <T> T selected(Class<T> type)
	{
		if (type == BankLoadout.class)
		{
			return type.cast(BankLoadouts.get(selected));
		}
		return null;
	}
}
