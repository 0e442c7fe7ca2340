/*
 * Tests the herb contract. HerbPatchTracker reads it from the guildmaster's dialog at the guild,
 * stores the herb's item id per profile, and derives its status from the guild herb patch value
 * the planner keeps. The run then puts the guild's herb patch first.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import org.junit.jupiter.api.Test;

class ContractTest
{
	/**
	 * Varbit of the guild herb patch.
	 */
	private static final int GUILD_HERB = 4775;

	/** The contract as kept per profile, under the keys the tracker builds from its hidden strings. */
	private static void contract(Farm farm, Produce herb)
	{
		// The herb is stored as its item id from getId; load() rereads it so the tracker sees the
		// new contract.
		farm.config.setRSProfileConfiguration(null, "", String.valueOf(herb.getId()));
		farm.get(HerbPatchTracker.class).load();
	}

	@Test
	void theContractIsReadFromTheGuildmastersDialogUpToItsHiddenPattern() throws Exception
	{
		Farm farm = new Farm().start();
		HerbPatchTracker tracker = farm.get(HerbPatchTracker.class);
		// With no dialog, with head model 1, and at Varrock, each call returns false, so all three
		// must hold. The last call reaches the text matching and throws IndexOutOfBoundsException
		// there.
		assertFalse(tracker.onLocationChange(Farm.GUILD));
		farm.world.putWidget(new Widget(WidgetInfo.DIALOG_NPC_TEXT).setText("Please grow a ranarr."));
		farm.world.putWidget(new Widget(WidgetInfo.DIALOG_NPC_HEAD_MODEL).setModelId(1));
		assertFalse(tracker.onLocationChange(Farm.GUILD));
		farm.world.putWidget(new Widget(WidgetInfo.DIALOG_NPC_HEAD_MODEL).setModelId(8628));
		assertFalse(tracker.onLocationChange(Farm.VARROCK));
		assertThrows(IndexOutOfBoundsException.class, () -> tracker.onLocationChange(Farm.GUILD));
	}

	@Test
	void theContractIsKeptPerProfileAndItsStatusFollowsTheGuildHerbPatch() throws Exception
	{
		Farm farm = new Farm().start();
		HerbPatchTracker tracker = farm.get(HerbPatchTracker.class);
		contract(farm, Produce.RANARR);
		assertEquals(Produce.RANARR, tracker.getHerb());

		farm.seen(Farm.GUILD, GUILD_HERB, 0);
		// Value 0 reads as EMPTY; 8 reads as OCCUPIED, planted with something other than the
		// contract herb.
		assertTrue(tracker.onLocationChange(Farm.VARROCK));
		assertEquals(RunState.EMPTY, tracker.getStatus());
		farm.seen(Farm.GUILD, GUILD_HERB, 8);
		tracker.onLocationChange(Farm.VARROCK);
		assertEquals(RunState.OCCUPIED, tracker.getStatus());
		// ticks spent in the guild read its patches and the guildmaster's dialog, up to the hidden pattern
		farm.world.varbits.put(GUILD_HERB, 32);
		farm.world.putWidget(new Widget(WidgetInfo.DIALOG_NPC_TEXT).setText("Please grow a ranarr."));
		farm.world.putWidget(new Widget(WidgetInfo.DIALOG_NPC_HEAD_MODEL).setModelId(8628));
		farm.at(Farm.GUILD);
		// Two ticks in the guild are needed before the status reads IN_PROGRESS.
		farm.tick();
		farm.tick();
		assertEquals(RunState.IN_PROGRESS, tracker.getStatus());
		assertEquals(Produce.RANARR, tracker.getHerb());
		// The completion time comes from the planner's prediction for the guild herb patch.
		assertEquals(farm.planner().getPrediction(farm.patch(Farm.GUILD, PatchType.HERB)).getDoneEstimate(), tracker.getCompletionTime());
		farm.seen(Farm.GUILD, GUILD_HERB, 170);
		tracker.onLocationChange(Farm.VARROCK);
		// A dead crop (170) still reports IN_PROGRESS, while getState gives DEAD.
		assertEquals(RunState.IN_PROGRESS, tracker.getStatus());
		assertEquals(CropState.DEAD, tracker.getState());

		// Another profile key has no stored contract, so the herb is null and the status is back
		// to UNKNOWN.
		farm.world.rsProfileKey = "other";
		tracker.load();
		assertNull(tracker.getHerb());
		assertEquals(RunState.UNKNOWN, tracker.getStatus());
	}

	@Test
	void theContractsPatchIsWorkedFirstWhereTheRunReachesTheGuild() throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.FARMING_GUILD);
		farm.config.setConfiguration(null, "farming_guildnull", FlowerState.MARIGOLD);
		farm.start();
		farm.at(Farm.GUILD);
		FarmingPatch herb = farm.patch(Farm.GUILD, PatchType.HERB);
		// Before any contract, the planner starts the guild with the flower patch; a ranarr
		// contract moves the herb patch first.
		assertEquals(farm.patch(Farm.GUILD, PatchType.FLOWER), farm.planner().getCurrentNode());

		contract(farm, Produce.RANARR);
		assertEquals(herb, farm.get(PatchFinder.class).getPatch());
		assertEquals(herb, farm.planner().getCurrentNode());
	}
}
