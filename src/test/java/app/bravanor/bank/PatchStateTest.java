/*
 * Checks how the plug-in turns farming patch varbit values into PatchState triples of produce,
 * crop state and stage, when a patch counts as plantable, and how a location's saved config
 * decides which patches it plants and with which seed. The second and third tests reset the shared
 * standin.World first, since plantability and the profile read their state from it.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.FarmRunExample;
import net.runelite.client.config.ConfigManager;
import org.junit.jupiter.api.Test;
import standin.World;

class PatchStateTest
{
	@Test
	void varbitValuesReadAsProduceCropStateAndStage()
	{
		// Weeds count down: raw 0 is weed stage 3 and raw 3 is stage 0, the cleared patch.
		assertEquals(new PatchState(Produce.WEEDS, CropState.GROWING, 3), PatchType.HERB.getState(0));
		assertEquals(new PatchState(Produce.WEEDS, CropState.GROWING, 0), PatchType.HERB.getState(3));
		// Raw 32 starts the ranarr range at stage 0 and 38 is its harvestable stage 4; 39 already
		// belongs to toadflax, so one produce's range ends where the next begins.
		assertEquals(new PatchState(Produce.RANARR, CropState.GROWING, 0), PatchType.HERB.getState(32));
		assertEquals(new PatchState(Produce.RANARR, CropState.HARVESTABLE, 4), PatchType.HERB.getState(38));
		assertEquals(new PatchState(Produce.TOADFLAX, CropState.GROWING, 0), PatchType.HERB.getState(39));
		// The diseased value 128 reports ANYHERB rather than a named herb, at stage 1.
		assertEquals(new PatchState(Produce.ANYHERB, CropState.DISEASED, 1), PatchType.HERB.getState(128));
		assertEquals(CropState.DEAD, PatchType.HERB.getState(191).getCropState());
		// Values outside every mapped range, such as 102 and 192 for herbs, 13 for flowers or 4
		// for trees, give null rather than a default state, so callers must check for null.
		assertNull(PatchType.HERB.getState(102));
		assertNull(PatchType.HERB.getState(192));
		assertEquals(new PatchState(Produce.MARIGOLD, CropState.HARVESTABLE, 4), PatchType.FLOWER.getState(12));
		assertNull(PatchType.FLOWER.getState(13));
		assertNull(PatchType.TREE.getState(4));

		// In a compost bin, 0 is empty, 15 is still filling at stage 15, and 17 has moved to
		// growing stage 1; 64 is harvestable supercompost and 65 is unmapped.
		assertEquals(CropState.EMPTY, PatchType.COMPOST.getState(0).getCropState());
		assertEquals(new PatchState(Produce.COMPOST, CropState.FILLING, 15), PatchType.COMPOST.getState(15));
		assertEquals(new PatchState(Produce.COMPOST, CropState.GROWING, 1), PatchType.COMPOST.getState(17));
		assertEquals(new PatchState(Produce.SUPERCOMPOST, CropState.HARVESTABLE, 2), PatchType.COMPOST.getState(64));
		assertNull(PatchType.COMPOST.getState(65));
		// The giant bin reports its own produce, but fromProduce maps giant supercompost back to
		// the plain SUPERCOMPOST type.
		assertEquals(new PatchState(Produce.GIANT_SUPERCOMPOST, CropState.HARVESTABLE, 2), PatchType.GIANT_COMPOST.getState(79));
		assertEquals(CompostType.SUPERCOMPOST, CompostType.fromProduce(Produce.GIANT_SUPERCOMPOST));
	}

	@Test
	void aPatchIsPlantableWhenClearedOrWhenWeedsDoNotMatter()
	{
		World world = World.reset();
		// By default only raw 3, the cleared patch, is plantable; weeds at 0 and a growing ranarr
		// at 32 are not.
		assertTrue(PatchType.HERB.getState(3).isPlantable());
		assertFalse(PatchType.HERB.getState(0).isPlantable());
		assertFalse(PatchType.HERB.getState(32).isPlantable());
		// With varbit 5557 set to 1 in the world, weed stage 3 also counts as plantable, so
		// isPlantable reads that varbit at call time.
		world.varbits.put(5557, 1);
		assertTrue(PatchType.HERB.getState(0).isPlantable());
	}

	@Test
	void aLocationsProfileSaysWhichPatchesItPlantsAndWithWhat()
	{
		World.reset();
		ConfigManager config = new ConfigManager();
		// Puts a ranarr herb run at Ardougne into config; the first region from LocationHolder has
		// the herb patch at index 0 and the flower patch at index 1.
		FarmRunExample.enableHerbRun(config, HerbSeed.RANARR, PatchLocation.ARDOUGNE);
		FarmingRegion ardougne = new LocationHolder().getRegions().get(0);
		FarmingPatch herb = ardougne.getPatches()[0];
		FarmingPatch flower = ardougne.getPatches()[1];

		LocationProfile profile = LocationProfile.load(config, PatchLocation.ARDOUGNE);
		assertTrue(profile.isEnabledFor(herb));
		assertEquals(BravanorConsumable.RANARR_SEED, profile.plantFor(herb));
		assertFalse(profile.isEnabledFor(flower));
		assertFalse(profile.isBinEnabled());
		// A profile covers only its own location: Catherby's profile does not enable Ardougne's
		// herb patch.
		assertFalse(LocationProfile.load(config, PatchLocation.CATHERBY).isEnabledFor(herb));

		// Choosing NOTHING as the seed turns the patch off again rather than planting nothing.
		FarmRunExample.enableHerbRun(config, HerbSeed.NOTHING, PatchLocation.ARDOUGNE);
		assertFalse(LocationProfile.load(config, PatchLocation.ARDOUGNE).isEnabledFor(herb));
	}
}
