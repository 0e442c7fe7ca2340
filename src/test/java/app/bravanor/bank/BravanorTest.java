/*
 * Tests the bird-house tasks and tracker through one space's varp: 0 empty, 1 built, 3 seeded, 99
 * unknown. Values reach the tracker only through refreshSpots. Each task is checked to decline in
 * another state and, in its own state, to run on until it throws inside findSpotObject.
 */
package app.bravanor.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import java.util.Arrays;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Inventory;
import org.junit.jupiter.api.Test;

class BravanorTest
{
	/**
	 * Every state change in these tests goes through this one space.
	 */
	private static final BravaNorSpace SPACE = BravaNorSpace.MEADOW_NORTH;

	/**
	 * Bird houses on and herbs off, the player at a space whose varp holds the given value.
	 */
	private static Farm atSpace(int varp) throws Exception
	{
		// ignoreTimers makes a seeded space due at once.
		Farm farm = new Farm().set("birdhouses_enabled", true).set("birdhouses_ignoreTimers", true).start();
		farm.at(SPACE.getWorldPoint());
		farm.object(30565, "Space", SPACE.getWorldPoint());
		setSpace(farm, varp);
		return farm;
	}

	private static void setSpace(Farm farm, int varp)
	{
		farm.world.varps.put(SPACE.getVarpId(), varp);
		// The tracker reads varps only when refreshed, so without this call a task would still see
		// the previous state.
		farm.get(BravanorTracker.class).refreshSpots(SPACE.getWorldPoint());
	}

	/**
	 * A bird-house task leaves a space alone in another state, and in its own state goes on to the
	 * space's object lookup, where the hidden object name stops it.
	 */
	private static void worksOnlyItsOwnState(Class<? extends Task> type, int ownVarp, int otherVarp) throws Exception
	{
		Farm farm = atSpace(otherVarp);
		Task task = farm.get(type);
		assertFalse(task.run());
		setSpace(farm, ownVarp);
		// The NullPointerException is the expected stop. Its stack trace must pass through
		// findSpotObject, which shows the task accepted the state and went on to look up the
		// space's object.
		NullPointerException stopped = assertThrows(NullPointerException.class, task::run);
		assertTrue(Arrays.stream(stopped.getStackTrace()).anyMatch(frame -> frame.getMethodName().contains("findSpotObject")));
	}

	@Test
	void bankingTakesTheLogsThenTheTools() throws Exception
	{
		Farm farm = new Farm().set("birdhouses_enabled", true).start();
		farm.world.bankOpen = true;
		farm.world.bank.add(new Item(1511, 4));
		farm.world.bank.add(new Item(1755, 1));
		BravanorBankTask task = farm.get(BravanorBankTask.class);
		// Each run withdraws one thing: first all four of item 1511, then the single item 1755.
		assertTrue(task.run());
		assertEquals(4, Inventory.getCount(1511));
		assertTrue(task.run());
		assertEquals(1, Inventory.getCount(1755));
	}

	@Test
	void buildingWorksEmptySpaces() throws Exception
	{
		worksOnlyItsOwnState(SetupBravanorTask.class, 0, 1);
	}

	@Test
	void seedingWorksBuiltSpaces() throws Exception
	{
		worksOnlyItsOwnState(SeedBravanorTask.class, 1, 3);
	}

	@Test
	void emptyingWorksSeededSpacesThatAreDue() throws Exception
	{
		worksOnlyItsOwnState(EmptyBravanorTask.class, 3, 1);
	}

	@Test
	void checkingWorksSpacesOfUnknownState() throws Exception
	{
		worksOnlyItsOwnState(CheckBravanorTask.class, 99, 0);
	}

	@Test
	void whatARunYieldsIsDepositedOnceTheRunIsOver() throws Exception
	{
		Farm farm = new Farm().herbs(HerbSeed.RANARR, PatchLocation.ARDOUGNE).set("birdhouses_enabled", true).start();
		farm.world.bankOpen = true;
		DepositBravanorMaterialsTask task = farm.get(DepositBravanorMaterialsTask.class);
		// Nothing is carried yet, so the task declines; once item 5070 is carried it deposits it.
		assertFalse(task.run());
		farm.world.inventory.add(new Item(5070, 1));
		assertTrue(task.run());
		assertFalse(Inventory.contains(5070));
	}

	@Test
	void theTrackerReadsTheSpacesOnTheIslandAndTimesThem() throws Exception
	{
		Farm farm = new Farm().start();
		BravanorTracker tracker = farm.get(BravanorTracker.class);
		WorldPoint island = SPACE.getWorldPoint();
		for (BravaNorSpace space : BravaNorSpace.values())
		{
			farm.world.varps.put(space.getVarpId(), 1);
		}
		farm.world.varps.put(SPACE.getVarpId(), 3);
		// Refresh reports false away from the island and false on plane 1 at the same x and y. It
		// reports true when the values change and false when the same values are read again.
		assertFalse(tracker.refreshSpots(Farm.VARROCK));
		assertFalse(tracker.refreshSpots(new WorldPoint(island.getX(), island.getY(), 1)));
		assertTrue(tracker.refreshSpots(island));
		assertFalse(tracker.refreshSpots(island));
		assertEquals(BravanorState.SEEDED, tracker.getSeedState(SPACE));
		assertEquals(BravanorState.BUILT, tracker.getSeedState(BravaNorSpace.VALLEY_SOUTH));
		// One space seeded and the rest built reads as IN_PROGRESS; timers are honoured here, so
		// the seeded space is not due yet.
		assertEquals(RunState.IN_PROGRESS, tracker.getState());
		assertFalse(tracker.isSpotDue(SPACE));

		// every space read as empty at once is not believed
		farm.world.varps.clear();
		assertFalse(tracker.refreshSpots(island));
		assertEquals(BravanorState.SEEDED, tracker.getSeedState(SPACE));
	}

	@Test
	void seedsAreCountedForTheDueSpacesLessThoseCarried() throws Exception
	{
		Farm farm = atSpace(3);
		// Four seeds are needed with none carried; carrying three leaves 4 - 3 = 1.
		assertEquals(4, farm.get(BravanorTracker.class).countSeedsNeeded());
		farm.world.inventory.add(new Item(5306, "Jute seed", 3, true));
		assertEquals(1, farm.get(BravanorTracker.class).countSeedsNeeded());
	}
}
