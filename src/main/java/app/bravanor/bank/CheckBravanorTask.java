/*
 * Handles the bird-house spaces in the UNKNOWN state. processPatch finds the space's object and
 * interacts with it, so that its varp is sent again; it returns false when the object is missing
 * or more than 16 tiles away.
 */
package app.bravanor.bank;

import com.google.inject.Inject;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

/**
 * This task checks a bird-house space whose state is unknown, so that its varp is sent again.
 */
@TaskDesc(name = "Checking bravanor", priority = 5)
public class CheckBravanorTask extends BravanorTask
{
	private static final int MAX_DISTANCE = 16;

	@Inject
	protected CheckBravanorTask(SquireFarmer farmer, SquireFarmerConfig config, BravanorTracker tracker)
	{
		super(farmer, config, tracker, BravanorState.UNKNOWN);
	}

	@Override
	public boolean processPatch(BravaNorSpace spot)
	{
		final TileObject object = farmState.findSpotObject(spot);
		if (object == null || object.distanceTo(Players.getLocal()) > MAX_DISTANCE)
		{
			return false;
		}
		// Interacts with action index 0; true tells the caller the space was handled.
		object.interact(0);
		return true;
	}
}
