/*
 * Builds the world and plug-in each test runs against, with the player logged in at Varrock. Tests
 * chain herbs and set first, then call start(), which loads the plugin injector that get, farmer
 * and planner read from. Until start() has run, plugin is null and those calls throw a
 * NullPointerException.
 */
package app.bravanor.bank;

import com.google.inject.Injector;
import example.FarmRunExample;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.BankLoadouts;
import standin.World;

/**
 * A fresh stand-in world, logged in, with the plug-in loaded the way the example loads it.
 */
class Farm
{
	static final WorldPoint ARDOUGNE = PatchLocation.ARDOUGNE.getWorldPoint();
	static final WorldPoint CATHERBY = PatchLocation.CATHERBY.getWorldPoint();
	static final WorldPoint GUILD = PatchLocation.FARMING_GUILD.getWorldPoint();
	static final WorldPoint VARROCK = new WorldPoint(3210, 3424, 0);

	/**
	 * Tests read and write varbits, varps, inventory, bank, objects and actionLog through this
	 * world.
	 */
	final World world = World.reset();
	final Injector client = FarmRunExample.clientInjector();
	final ConfigManager config = client.getInstance(ConfigManager.class);
	final EventBus eventBus = client.getInstance(EventBus.class);
	private Injector plugin;

	Farm()
	{
		world.gameState = GameState.LOGGED_IN;
		at(VARROCK);
		// Loadouts are registered statically with BankLoadouts, so they are cleared here to keep
		// one test's loadout out of the next.
		BankLoadouts.clear();
	}

	Farm herbs(HerbSeed seed, PatchLocation... locations)
	{
		FarmRunExample.enableHerbRun(config, seed, locations);
		return this;
	}

	Farm set(String key, Object value)
	{
		config.setConfiguration(SquireFarmerConfig.GROUP, key, value);
		return this;
	}

	Farm start() throws Exception
	{
		plugin = FarmRunExample.startPlugin(client);
		return this;
	}

	<T> T get(Class<T> type)
	{
		return plugin.getInstance(type);
	}

	SquireFarmer farmer()
	{
		return get(SquireFarmer.class);
	}

	FarmPlanner planner()
	{
		return get(FarmPlanner.class);
	}

	void tick()
	{
		// The count is raised before the event, so handlers see the new tick.
		world.tickCount++;
		eventBus.post(new GameTick());
	}

	void at(WorldPoint point)
	{
		world.localPlayer.setWorldLocation(point);
	}

	/** Sets a patch varbit as seen at a point, and lets the planner keep it. */
	void seen(WorldPoint point, int varbit, int value)
	{
		world.varbits.put(varbit, value);
		// updatePatches reads the value now, so the planner keeps it without a tick.
		planner().updatePatches(point, 0);
	}

	/** Fills the inventory's free slots with an item. */
	void fill(int itemId)
	{
		// Adds single items until there are 28 entries; an already full inventory is left as it
		// is.
		while (world.inventory.size() < 28)
		{
			world.inventory.add(new Item(itemId, 1));
		}
	}

	TileObject object(int id, String name, WorldPoint point, String... actions)
	{
		TileObject object = new TileObject(id, name, point, actions);
		world.objects.add(object);
		return object;
	}

	FarmingPatch patch(WorldPoint point, PatchType type)
	{
		for (FarmingRegion region : get(LocationHolder.class).getRegions())
		{
			for (FarmingPatch patch : region.getPatches())
			{
				// A patch matches only when its region has the point's region id and contains the
				// point, and its implementation is the asked type; the first match wins.
				if (region.getRegionId() == point.getRegionID() && region.containsPoint(point) && patch.getImplementation() == type)
				{
					return patch;
				}
			}
		}
		// Throwing fails the test at once instead of handing null to the assertions.
		throw new AssertionError("no " + type + " patch at " + point);
	}
}
