/*
 * Tests the compost-bin tasks at Ardougne through the bin varbit, whose values follow Produce.
 * COMPOST starts at 16 with two stages, so 16 and 17 rot and 18 is ready; SUPERCOMPOST starts at
 * 48, so 50 is ready. Each helper call turns on one extra setting, and results are read from the
 * world's actionLog.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class CompostBinTaskTest
{
	private static final int BIN = 7837;
	private static final int BIN_VARBIT = 4775;
	private static final int SUPERCOMPOST = 6034;

	/**
	 * Ardougne with only its compost bin enabled, the player beside the bin in the given state.
	 */
	private static Farm atBin(int binValue, String setting) throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).set(setting, true);
		farm.config.setConfiguration(null, "ardougnenull", true);
		farm.start();
		farm.at(Farm.ARDOUGNE);
		farm.world.varbits.put(BIN_VARBIT, binValue);
		// The bin is named after the COMPOST patch type, so tasks that look it up by that name
		// find it.
		farm.object(BIN, PatchType.COMPOST.getName(), new WorldPoint(2661, 3375, 0));
		return farm;
	}

	private static Farm atBin(int binValue) throws Exception
	{
		// Bottomless-bucket mode is the setting most bin tests run with.
		return atBin(binValue, "bottomless");
	}

	@Test
	void fillingUsesTheCompostOnTheBinOnceTheInventoryIsFull() throws Exception
	{
		Farm farm = atBin(0);
		farm.world.inventory.add(new Item(SUPERCOMPOST, 1));
		FillCompostBinTask task = farm.get(FillCompostBinTask.class);
		// One compost with free slots isn't enough; filling the other slots with item 1511 makes
		// the task use the compost on the bin.
		assertFalse(task.run());
		farm.fill(1511);
		assertTrue(task.run());
		assertEquals(List.of("useOn item 6034 -> object 7837"), farm.world.actionLog);
	}

	@Test
	void openingWaitsForTheLastRottingStageAndStopsAtTheHiddenOpenAction() throws Exception
	{
		Farm farm = atBin(17);
		// Value 17 is the last rotting stage (17 - 16 = stage 1 of 2). The task claims the step
		// but logs no action, and at 16 it declines.
		assertTrue(farm.get(OpenCompostBinTask.class).run());
		assertTrue(farm.world.actionLog.isEmpty(), farm.world.actionLog::toString);
		farm.world.varbits.put(BIN_VARBIT, 16);
		assertFalse(farm.get(OpenCompostBinTask.class).run());
	}

	@Test
	void harvestingScoopsTheConfiguredCompostWithTheConfiguredBucket() throws Exception
	{
		Farm farm = atBin(50);
		farm.world.inventory.add(new Item(1925, 1));
		HarvestCompostBinTask task = farm.get(HarvestCompostBinTask.class);
		// Carrying only item 1925 gives no action; with item 22997 also carried, the task uses
		// 22997 on the bin.
		assertFalse(task.run());
		farm.world.inventory.add(new Item(22997, 1));
		assertTrue(task.run());
		assertEquals(List.of("useOn item 22997 -> object 7837"), farm.world.actionLog);
		farm.world.varbits.put(BIN_VARBIT, 18);
		// Value 18 is ready compost, not the configured supercompost, so it is left alone; at 35
		// the bin needs no treatment.
		assertFalse(task.run());
		farm.world.varbits.put(BIN_VARBIT, 35);
		assertFalse(task.needsTreatment(farm.patch(Farm.ARDOUGNE, PatchType.COMPOST)));
	}

	@Test
	void compostPotionGoesOnReadyCompostUpToTheHiddenPotionName() throws Exception
	{
		Farm farm = atBin(50, "applyCompostPotion");
		farm.world.inventory.add(new Item(6470, 1));
		ApplyCompostTask task = farm.get(ApplyCompostTask.class);
		// At 50 the bin already holds supercompost, so no potion is used. At 18 the task gets as
		// far as looking up the potion by name and throws there.
		assertFalse(task.run());
		farm.world.varbits.put(BIN_VARBIT, 18);
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void volcanicAshGoesOnReadySupercompostWhenThereIsEnough() throws Exception
	{
		Farm farm = atBin(50, "applyVolcanicAsh");
		Item ash = new Item(21622, "Volcanic ash", 49, true);
		farm.world.inventory.add(ash);
		ApplyVolcanicAshTask task = farm.get(ApplyVolcanicAshTask.class);
		// 49 ash is too few and 50 is enough, so the task needs at least 50.
		assertFalse(task.run());
		ash.setQuantity(50);
		assertTrue(task.run());
		assertEquals(List.of("useOn item 21622 -> object 7837"), farm.world.actionLog);
	}

	@Test
	void bucketsAreFetchedOnlyWhenNoneIsCarriedAndStopAtTheLeprechaunsHiddenName() throws Exception
	{
		Farm farm = atBin(50);
		GetBucketsTask task = farm.get(GetBucketsTask.class);
		// With no bucket carried and supercompost ready, buckets are needed, yet run ends at the
		// leprechaun lookup without acting. At 18 none are needed.
		assertTrue(task.needsTreatment(farm.patch(Farm.ARDOUGNE, PatchType.COMPOST)));
		assertFalse(task.run());
		farm.world.varbits.put(BIN_VARBIT, 18);
		assertFalse(task.needsTreatment(farm.patch(Farm.ARDOUGNE, PatchType.COMPOST)));
		assertTrue(farm.world.actionLog.isEmpty());
	}
}
