/*
 * Sends the player to a bank while the planner still lists required items and no bank is open.
 * Once a bank is open it returns false, and HerbSeedBankTask does the withdrawing.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;
import javax.inject.Inject;
import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

/**
 * This task goes to the bank for the seeds the run still needs when none of them is a herb seed,
 * which HerbSeedBankTask leaves alone; once the bank is open, HerbSeedBankTask withdraws them.
 */
@TaskDesc(name = "Withdrawing seeds", priority = 900, blocking = true)
public class WithdrawSeedsTask extends PatchTask
{
	@Inject
	public WithdrawSeedsTask(FarmPlanner planner, SquireFarmerConfig config, Client client)
	{
		super(planner, config, client);
	}

	@Override
	public boolean run()
	{
		// Nothing is left for this task when a bank is already open or the requirement map is
		// empty.
		if (Bank.isOpen() || farmManager.getRequiredItemCounts().isEmpty())
		{
			return false;
		}
		// When the bank can't be opened from here, walk to the nearest common bank. True is
		// returned either way, so the task keeps claiming the step until Bank.isOpen() stops it at
		// the first check.
		if (!Bank.open())
		{
			Movement.walkTo(BankLocation.getNearestCommon());
		}
		return true;
	}
}
