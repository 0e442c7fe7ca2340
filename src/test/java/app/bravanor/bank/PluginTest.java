/*
 * Starts the whole plug-in through the Farm helper with a chosen config. Each test then drives it
 * with ticks and changes to the world. It reads the effect from the planner, the tasks, the
 * overlays and the world's action log. The tests cover start-up and shut-down, which run is
 * chosen, patch memory kept per region and per profile, overlay drawing, logging out while waiting
 * and turning run on.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.overlay.StateOverlayPanel;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.events.RuneScapeProfileChanged;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class PluginTest
{
	@Test
	void startUpAddsBothOverlaysAndRunsTheTasksEachTickUntilShutDown() throws Exception
	{
		// After start() both overlays are added. With the bank reachable and a herb run set up,
		// the first tick's only action is opening the bank.
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).start();
		farm.world.bankReachable = true;
		OverlayManager overlays = farm.client.getInstance(OverlayManager.class);
		assertEquals(2, overlays.getOverlays().size());

		farm.tick();
		assertEquals(List.of("bank open"), farm.world.actionLog);

		// After shutDown the overlays are gone, and a further tick adds nothing to the action log,
		// which still holds only the earlier entry.
		farm.farmer().shutDown();
		farm.tick();
		assertTrue(overlays.getOverlays().isEmpty());
		assertEquals(1, farm.world.actionLog.size());
	}

	@Test
	void choosesTheRunByWhatIsEnabledAndSaysWhenCropsAreReady() throws Exception
	{
		// A herb run becomes the current task; seeing the harvestable value 36 at the Ardougne
		// herb varbit marks HERBS done, and with it the whole run.
		Farm herbs = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).start();
		assertEquals(FarmCategory.HERBS, herbs.farmer().getCurrentTask());
		assertFalse(herbs.farmer().hasCompletedTask());
		herbs.seen(Farm.ARDOUGNE, 4774, 36);
		assertTrue(herbs.farmer().isTaskDone(FarmCategory.HERBS));
		assertTrue(herbs.farmer().hasCompletedTask());

		// With only bird houses enabled, that run is chosen instead; with nothing enabled there is
		// no current task and nothing counts as completed.
		Farm birdHouses = new Farm().set("birdhouses_enabled", true).start();
		assertEquals(FarmCategory.BIRD_HOUSE, birdHouses.farmer().getCurrentTask());
		SquireFarmer idle = new Farm().start().farmer();
		assertNull(idle.getCurrentTask());
		assertFalse(idle.hasCompletedTask());
	}

	@Test
	void stayingInARegionKeepsItsPatchAndBirdHouseStatesPerProfile() throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).start();
		FarmingPatch ardougne = farm.patch(Farm.ARDOUGNE, PatchType.HERB);
		FarmingPatch catherby = farm.patch(Farm.CATHERBY, PatchType.HERB);
		// Two ticks in Ardougne with varbit 4774 at 32 record its herb patch as growing.
		farm.world.varbits.put(4774, 32);
		farm.at(Farm.ARDOUGNE);
		farm.tick();
		farm.tick();
		assertEquals(CropState.GROWING, farm.planner().getPrediction(ardougne).getCropState());

		// In Catherby the same varbit id now reads 36, yet Ardougne's prediction stays as it was.
		// Catherby has no prediction after one tick and is harvestable after the second, so only
		// the second tick after arriving records it.
		farm.world.varbits.put(4774, 36);
		farm.at(Farm.CATHERBY);
		farm.tick();
		assertEquals(CropState.GROWING, farm.planner().getPrediction(ardougne).getCropState());
		assertNull(farm.planner().getPrediction(catherby));
		farm.tick();
		assertEquals(CropState.HARVESTABLE, farm.planner().getPrediction(catherby).getCropState());

		// Switching to another RuneScape profile hides the recorded predictions, and switching
		// back restores both regions, so predictions are kept per profile rather than cleared.
		farm.world.rsProfileKey = "other";
		farm.eventBus.post(new RuneScapeProfileChanged());
		assertNull(farm.planner().getPrediction(ardougne));
		farm.world.rsProfileKey = "default";
		farm.eventBus.post(new RuneScapeProfileChanged());
		assertEquals(Produce.RANARR, farm.planner().getPrediction(ardougne).getProduce());
		assertEquals(CropState.HARVESTABLE, farm.planner().getPrediction(catherby).getCropState());

		// Bird house spaces are read from varps rather than varbits: value 3 at MEADOW_NORTH's
		// varp reads as SEEDED after two ticks nearby.
		farm.world.varps.put(BravaNorSpace.MEADOW_NORTH.getVarpId(), 3);
		farm.at(BravaNorSpace.MEADOW_NORTH.getWorldPoint());
		farm.tick();
		farm.tick();
		assertEquals(BravanorState.SEEDED, farm.get(BravanorTracker.class).getSeedState(BravaNorSpace.MEADOW_NORTH));
	}

	@Test
	void overlaysShowTheRunAndOutlineTheCurrentLocationsCompostBin() throws Exception
	{
		// The object placed by the Ardougne compost bin, with the bin's name, is the one the
		// overlay should outline.
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).start();
		farm.at(Farm.ARDOUGNE);
		farm.object(7837, PatchType.COMPOST.getName(), new WorldPoint(2661, 3375, 0));
		farm.tick();
		List<Overlay> overlays = farm.client.getInstance(OverlayManager.class).getOverlays();
		// Overlays are drawn onto an offscreen 765 by 503 canvas, so the panel's last rendered
		// lines and the outline log can be checked.
		BufferedImage canvas = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		overlays.forEach(overlay -> overlay.render(canvas.createGraphics()));

		List<String> lines = ((StateOverlayPanel) overlays.stream().filter(StateOverlayPanel.class::isInstance)
			.findFirst().orElseThrow()).getPanelComponent().getLastRendered();
		assertTrue(lines.get(3).endsWith("HERBS"), lines::toString);
		assertTrue(lines.get(4).endsWith("Ardougne"), lines::toString);
		assertTrue(lines.get(5).contains("implementation=HERB"), lines::toString);
		assertTrue(farm.world.actionLog.contains("outline object 7837"), farm.world.actionLog::toString);

		// Setting varbit 4775 to 35 removes the outline on the next render, so the outline follows
		// the bin's current varbit value.
		farm.world.actionLog.clear();
		farm.world.varbits.put(4775, 35);
		overlays.forEach(overlay -> overlay.render(canvas.createGraphics()));
		assertFalse(farm.world.actionLog.contains("outline object 7837"), farm.world.actionLog::toString);
	}

	@Test
	void logsOutWhileNothingIsDueAndBackInWhenCropsAreReady() throws Exception
	{
		// With the log option on and the herb still growing at 32, the waiting task logs out to
		// the login screen; once 36 is seen it acts again and presses enter on the way back in.
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).set("log", true).start();
		farm.seen(Farm.ARDOUGNE, 4774, 32);
		WaitingLoggedOutTask task = farm.get(WaitingLoggedOutTask.class);
		assertTrue(task.run());
		assertEquals(GameState.LOGIN_SCREEN, farm.world.gameState);

		farm.seen(Farm.ARDOUGNE, 4774, 36);
		assertTrue(task.run());
		assertTrue(farm.world.actionLog.contains("key enter"), farm.world.actionLog::toString);
	}

	@Test
	void turnsRunOnWhenThereIsEnergy() throws Exception
	{
		// At 5 energy the task leaves run off and at 80 it turns run on, so the threshold lies
		// between them.
		Farm farm = new Farm().start();
		farm.world.runEnergy = 5;
		TurnOnRunTask task = farm.get(TurnOnRunTask.class);
		task.run();
		assertFalse(farm.world.runEnabled);
		farm.world.runEnergy = 80;
		task.run();
		assertTrue(farm.world.runEnabled);
	}
}
