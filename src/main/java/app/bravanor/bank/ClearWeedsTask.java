/*
 * Drops weeds from the inventory; run returns false when none are carried, so the task does
 * nothing, and true after one drop.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;
import javax.inject.Inject;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.unethicalite.api.items.Inventory;

/**
 * This task drops the weeds raking leaves in the inventory.
 */
@TaskDesc(name = "Clearing weeds", priority = 9)
public class ClearWeedsTask extends PatchTask
{
	@Inject
	public ClearWeedsTask(FarmPlanner planner, SquireFarmerConfig config, Client client)
	{
		super(planner, config, client);
	}

	@Override
	public boolean run()
	{
		final Item weeds = Inventory.getFirst(ItemID.WEEDS);
		if (weeds == null)
		{
			return false;
		}
		// Only the first match is dropped per call; any further weeds are left for later calls.
		weeds.drop();
		return true;
	}
}
