/*
 * Tests FarmPlanner's run order, item and supply counts, and predictions for ranarr herb runs. The
 * runs are driven through varbit 4774, the herb patch value the herb-run tests use at Ardougne.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.Map;
import net.runelite.api.Item;
import org.junit.jupiter.api.Test;

class FarmPlannerTest
{
	private static final int RANARR_SEED = 5295;

	@Test
	void theRunWorksTheEnabledLocationsInOrderAndBringsWhatIsLeft() throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE, PatchLocation.CATHERBY).start();
		FarmPlanner planner = farm.planner();
		assertEquals("Ardougne", planner.getCurrentPatch().getName());
		assertEquals(Farm.ARDOUGNE, RegionHelper.getNextRegionPoint());
		// One seed and one super-compost bucket per enabled location gives two of each; a carried
		// seed lowers the seed count to 1.
		assertEquals(Map.of(RANARR_SEED, 2), planner.getRequiredItemCounts());
		assertEquals(Map.of(CompostBucket.SUPER_COMPOST, 2), planner.getSupplyCounts());
		farm.world.inventory.add(new Item(RANARR_SEED, "Ranarr seed", 1, true));
		assertEquals(Map.of(RANARR_SEED, 1), planner.getRequiredItemCounts());

		farm.at(Farm.ARDOUGNE);
		// After the tick at Ardougne, the player counts as in the next region and the herb patch
		// is the current node, though not the last of Ardougne's plan.
		farm.world.varbits.put(4774, 1);
		farm.tick();
		assertTrue(RegionHelper.isInNextRegion(Farm.ARDOUGNE));
		assertEquals(farm.patch(Farm.ARDOUGNE, PatchType.HERB), planner.getCurrentNode());
		assertFalse(planner.planFor(planner.getCurrentPatch()).lastNode());

		// Value 32 is RANARR's firstValue, a freshly planted crop. Ardougne is then done, and the
		// run moves to Catherby with one bucket still needed.
		farm.world.varbits.put(4774, 32);
		assertEquals("Catherby", planner.getCurrentPatch().getName());
		assertEquals(Farm.CATHERBY, RegionHelper.getNextRegionPoint());
		assertEquals(Map.of(CompostBucket.SUPER_COMPOST, 1), planner.getSupplyCounts());
		farm.tick();
		farm.at(Farm.CATHERBY);
		// Once that tick is handled the planner has nothing left: no current patch, no next point,
		// and empty requirement maps.
		assertNull(planner.getCurrentPatch());
		assertNull(RegionHelper.getNextRegionPoint());
		assertTrue(planner.getRequiredItemCounts().isEmpty());
		assertTrue(planner.getSupplyCounts().isEmpty());
	}

	@Test
	void predictionsAndTheRunStateFollowTheKeptValues() throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).start();
		FarmPlanner planner = farm.planner();
		FarmingPatch herb = farm.patch(Farm.ARDOUGNE, PatchType.HERB);
		// Before any value is seen the state is UNKNOWN; value 2 reads as EMPTY.
		assertEquals(RunState.UNKNOWN, planner.getStateAndRefresh(PatchType.HERB));
		farm.seen(Farm.ARDOUGNE, 4774, 2);
		assertEquals(RunState.EMPTY, planner.getStateAndRefresh(PatchType.HERB));

		long seen = Instant.now().getEpochSecond();
		farm.seen(Farm.ARDOUGNE, 4774, 33);
		// Reading the same value again is not a change, so updatePatches returns false.
		assertFalse(planner.updatePatches(Farm.ARDOUGNE, 0));
		PatchPrediction prediction = planner.getPrediction(herb);
		assertEquals(Produce.RANARR, prediction.getProduce());
		assertEquals(1, prediction.getStage());
		assertEquals(4, prediction.getStages());
		// 33 - 32 gives stage 1 of 4, leaving 3 stages × 20 minutes × 60 = 3600 seconds; the 5
		// seconds of slack cover the clock moving during the test.
		assertTrue(prediction.getDoneEstimate() - seen >= 3 * 20 * 60 && prediction.getDoneEstimate() - seen <= 3 * 20 * 60 + 5);
		assertEquals(RunState.IN_PROGRESS, planner.getStateAndRefresh(PatchType.HERB));

		farm.seen(Farm.ARDOUGNE, 4774, 170);
		// A dead crop (170) and a harvestable one (37) both count as COMPLETED for the run.
		assertEquals(RunState.COMPLETED, planner.getStateAndRefresh(PatchType.HERB));
		farm.seen(Farm.ARDOUGNE, 4774, 37);
		assertEquals(CropState.HARVESTABLE, planner.getPrediction(herb).getCropState());
		assertEquals(RunState.COMPLETED, planner.getStateAndRefresh(PatchType.HERB));
	}
}
