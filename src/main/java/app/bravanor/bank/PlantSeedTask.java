/*
 * Plants the patch the run is working on. The base task is given PatchState::isPlantable, and the
 * planting test shows it only goes on to the patch object while the patch value is plantable: it
 * acts at 3 and not at 36. This class then picks the seed from the location's saved profile and
 * uses that item on the patch object.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;
import javax.inject.Inject;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.items.Inventory;

/**
 * This task plants the current patch with the seed its location's profile names.
 */
@TaskDesc(name = "Planting seeds", priority = 5, blocking = true)
public class PlantSeedTask extends TargetInteractTask
{
	/**
	 * Used on every planting call, so an edited location profile applies to the next patch without
	 * rebuilding the task.
	 */
	private final ConfigManager configManager;

	@Inject
	public PlantSeedTask(FarmPlanner planner, SquireFarmerConfig config, Client client, ConfigManager configManager)
	{
		super(planner, config, client, PatchState::isPlantable);
		this.configManager = configManager;
	}

	@Override
	public boolean interactWithTarget(FarmingPatch current)
	{
		// The profile is reloaded on each call; plantFor gives null when it names nothing for this
		// patch, and the null check then skips the inventory lookup.
		final BravanorConsumable seed = LocationProfile.load(configManager, current.getPatchLocation()).plantFor(current);
		final Item item = seed == null ? null : Inventory.getFirst(seed.getItemId());
		// False when no seed is configured or none is carried, so nothing is clicked.
		if (item == null)
		{
			return false;
		}
		sleep(3);
		return interactWithObject(current, item::useOn);
	}
}
