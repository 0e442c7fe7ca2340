/*
 * Turns config and stored patch values into the next location and patch to work. reset builds the
 * run from the enabled PatchLocation profiles, updatePatches records varbit changes under each
 * patch key, and getPrediction turns a stored record into an expected finish second.
 * getCurrentPatch and getCurrentNode walk the run through LocationPlan, which reads live states
 * where the player stands and predictions elsewhere. The supply methods count what the patches
 * left still need. The run starts empty, so the run-based methods find nothing until reset has
 * run.
 */
package app.bravanor.bank;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;
import java.time.Instant;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

/**
 * Plans the herb run and tracks patch states. A patch's varbit value is kept with the time it was
 * seen in the RS-profile config under the patch key, as "value:epochSecond". The run visits the
 * locations the config enables, in order; a location is worked until none of its patches needs
 * work and its compost bin, when enabled, is left rotting.
 */
@Singleton
public class FarmPlanner
{
	/**
	 * A value of 9 seen at second 1000 is stored as "9:1000".
	 */
	private static final String SEPARATOR = ":";

	private final ConfigManager configManager;
	private final SquireFarmerConfig config;
	private final LocationHolder locationHolder;

	@Inject
	private SquireFarmer farmer;

	@Inject
	private HerbPatchTracker herbPatchTracker;

	@Inject
	private PatchFinder patchFinder;

	// the run: each region of an enabled location with that location's profile, in run order
	private Map<FarmingRegion, LocationProfile> run = new LinkedHashMap<>();

	@Inject
	public FarmPlanner(ConfigManager configManager, SquireFarmerConfig config, LocationHolder locationHolder)
	{
		this.configManager = configManager;
		this.config = config;
		this.locationHolder = locationHolder;
		// Publishes this instance statically for RegionHelper; a later planner replaces it.
		RegionHelper.planner = this;
	}

	/**
	 * Reads the patch varbits of the regions holding the point and keeps the values that changed.
	 * Returns true when something changed.
	 */
	public boolean updatePatches(WorldPoint point, int ticksSinceModalClosed)
	{
		boolean changed = false;
		final long now = Instant.now().getEpochSecond();
		for (FarmingRegion region : locationHolder.getRegions())
		{
			// Several entries can share a region id, e.g. the two 12083 halves, so containsPoint
			// decides which ones are read.
			if (region.getRegionId() != point.getRegionID() || !region.containsPoint(point))
			{
				continue;
			}
			for (FarmingPatch patch : region.getPatches())
			{
				final int value = Vars.getBit(patch.getVarbit());
				final String stored = configManager.getRSProfileConfiguration(SquireFarmerConfig.GROUP, patch.getKey());
				// The prefix test keeps an unchanged value's older second, so predictions count
				// from when that stage was first seen.
				if (stored != null && stored.startsWith(value + SEPARATOR))
				{
					continue;
				}
				configManager.setRSProfileConfiguration(SquireFarmerConfig.GROUP, patch.getKey(), value + SEPARATOR + now);
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Plans the run again from the config; the patch states are read from the RS profile on use.
	 */
	public void reset()
	{
		// The run is built in a new map and swapped in at the end, ordered by PatchLocation and
		// then by the region list.
		final Map<FarmingRegion, LocationProfile> planned = new LinkedHashMap<>();
		for (PatchLocation location : PatchLocation.values())
		{
			final LocationProfile profile = LocationProfile.load(configManager, location);
			if (!profile.isEnabled())
			{
				continue;
			}
			for (FarmingRegion region : locationHolder.getRegions())
			{
				// Matched by region id alone, so enabling FALADOR brings both 12083 entries,
				// Falador and Port Sarim, into the run.
				if (region.getRegionId() == location.getRegionId())
				{
					planned.put(region, profile);
				}
			}
		}
		run = planned;
	}

	public PatchPrediction getPrediction(FarmingPatch patch)
	{
		final String stored = configManager.getRSProfileConfiguration(SquireFarmerConfig.GROUP, patch.getKey());
		if (stored == null)
		{
			return null;
		}
		final String[] parts = stored.split(SEPARATOR);
		final PatchState state = patch.getImplementation().getState(Integer.parseInt(parts[0]));
		if (state == null)
		{
			return null;
		}
		final int stages = state.getProduce() == null ? 0 : state.getProduce().getStageCount();
		// Only a growing crop has stages left, e.g. 4 stages at stage 1 with 5 growth ticks gives
		// seen + 3 * 5 * 60 = seen + 900 seconds.
		final int stagesLeft = state.getCropState() == CropState.GROWING ? stages - state.getStage() : 0;
		final long doneEstimate = Long.parseLong(parts[1]) + stagesLeft * state.getGrowthTicks() * 60L;
		return new PatchPrediction(state.getProduce(), state.getCropState(), doneEstimate, state.getStage(), stages);
	}

	/**
	 * The state of the run's patches of one kind: UNKNOWN with nothing seen, COMPLETED when one is
	 * ready, IN_PROGRESS while one grows, else EMPTY.
	 */
	public RunState getStateAndRefresh(PatchType type)
	{
		// A ready patch returns COMPLETED at once; any growing non-weed patch gives IN_PROGRESS,
		// and EMPTY only replaces UNKNOWN, so it never overrides IN_PROGRESS.
		RunState state = RunState.UNKNOWN;
		for (Map.Entry<FarmingRegion, LocationProfile> entry : run.entrySet())
		{
			for (FarmingPatch patch : entry.getKey().getPatches())
			{
				// Patches of another kind, disabled by the profile or never seen are skipped, so a
				// run with no such patches gives UNKNOWN.
				final PatchPrediction prediction = patch.getImplementation() == type && entry.getValue().isEnabledFor(patch)
					? getPrediction(patch) : null;
				if (prediction == null)
				{
					continue;
				}
				if (isReady(prediction))
				{
					return RunState.COMPLETED;
				}
				if (prediction.getCropState() == CropState.GROWING && prediction.getProduce() != Produce.WEEDS)
				{
					state = RunState.IN_PROGRESS;
				}
				else if (state == RunState.UNKNOWN)
				{
					state = RunState.EMPTY;
				}
			}
		}
		return state;
	}

	/**
	 * The location being worked, or null when the run has nothing left.
	 */
	public FarmingRegion getCurrentPatch()
	{
		for (FarmingRegion location : run.keySet())
		{
			final LocationPlan plan = planFor(location);
			// Locations are checked in run order; the first one with a patch left, or with every
			// patch done but its bin still needing work, is current.
			if (!plan.lastNode() || plan.binNeedsWork())
			{
				return location;
			}
		}
		return null;
	}

	/**
	 * The patch of the current location that needs work next, or null.
	 */
	public FarmingPatch getCurrentNode()
	{
		final FarmingRegion location = getCurrentPatch();
		return location == null ? null : planFor(location).nextNode();
	}

	public boolean isNearPatch(WorldPoint point)
	{
		final FarmingRegion location = getCurrentPatch();
		return location != null && isIn(location, point);
	}

	public LocationPlan planFor(FarmingRegion location)
	{
		return new LocationPlan(location, run.get(location));
	}

	public boolean isHerbRun()
	{
		return farmer.getCurrentTask() == FarmCategory.HERBS;
	}

	/**
	 * Seed item id to the count still to bring for the patches left in the run.
	 */
	public Map<Integer, Integer> getRequiredItemCounts()
	{
		final Map<Integer, Integer> counts = new HashMap<>();
		for (Map.Entry<FarmingPatch, LocationProfile> left : patchesLeft().entrySet())
		{
			// Counts one seed per patch left, keyed by the item of the profile's planting, e.g.
			// two ranarr patches give {5295: 2}; seeds carried are then subtracted and counts at
			// or below zero are dropped.
			counts.merge(left.getValue().plantFor(left.getKey()).getItemId(), 1, Integer::sum);
		}
		counts.replaceAll((itemId, count) -> count - Inventory.getCount(itemId));
		counts.values().removeIf(count -> count <= 0);
		return counts;
	}

	/**
	 * The configured compost to take from the leprechaun for the patches left in the run.
	 */
	public Map<CompostBucket, Integer> getSupplyCounts()
	{
		final Map<CompostBucket, Integer> counts = new EnumMap<>(CompostBucket.class);
		final int compostId = config.compostType().getStage().getProduce().getItemId();
		for (CompostBucket bucket : CompostBucket.values())
		{
			// Only the bucket holding the configured compost gets a count, e.g. 3 patches left and
			// 1 compost carried ask for 2.
			final int count = bucket.getItemId() == compostId ? patchesLeft().size() - Inventory.getCount(compostId) : 0;
			if (count > 0)
			{
				counts.put(bucket, count);
			}
		}
		return counts;
	}

	public void registerEvents(EventBus eventBus)
	{
		eventBus.register(herbPatchTracker);
	}

	public void unregisterEvents(EventBus eventBus)
	{
		eventBus.unregister(herbPatchTracker);
	}

	private Map<FarmingPatch, LocationProfile> patchesLeft()
	{
		final Map<FarmingPatch, LocationProfile> left = new LinkedHashMap<>();
		for (Map.Entry<FarmingRegion, LocationProfile> entry : run.entrySet())
		{
			for (FarmingPatch patch : entry.getKey().getPatches())
			{
				if (entry.getValue().isEnabledFor(patch) && needsWork(entry.getKey(), patch))
				{
					left.put(patch, entry.getValue());
				}
			}
		}
		return left;
	}

	/**
	 * Whether a patch needs a visit: read live where the player stands, else predicted; a patch
	 * never seen needs one.
	 */
	private boolean needsWork(FarmingRegion location, FarmingPatch patch)
	{
		// At the location the varbit is read live through resolveStage; elsewhere the stored value
		// and its time estimate decide.
		if (isIn(location, playerLocation()))
		{
			return needsWork(patch.resolveStage());
		}
		if (configManager.getRSProfileConfiguration(SquireFarmerConfig.GROUP, patch.getKey()) == null)
		{
			return true;
		}
		final PatchPrediction prediction = getPrediction(patch);
		// A stored value that the patch type cannot read gives false; otherwise the patch needs
		// work when it is ready by the clock or when its stored state needs work.
		return prediction != null && (isReady(prediction)
			|| needsWork(new PatchState(prediction.getProduce(), prediction.getCropState(), prediction.getStage())));
	}

	private static boolean needsWork(PatchState state)
	{
		// Any state with WEEDS produce counts, whatever its stage, as do harvestable, dead and
		// plantable states.
		return state != null && (state.getCropState() == CropState.HARVESTABLE || state.getCropState() == CropState.DEAD
			|| state.getProduce() == Produce.WEEDS || state.isPlantable());
	}

	private static boolean isReady(PatchPrediction prediction)
	{
		// Growing weeds are never ready; a growing crop becomes ready once its estimate is at or
		// before the current second.
		return prediction.getCropState() == CropState.HARVESTABLE || prediction.getCropState() == CropState.DEAD
			|| prediction.getCropState() == CropState.GROWING && prediction.getProduce() != Produce.WEEDS
			&& prediction.getDoneEstimate() <= Instant.now().getEpochSecond();
	}

	private static WorldPoint playerLocation()
	{
		final Player player = Players.getLocal();
		return player == null ? null : player.getWorldLocation();
	}

	private static boolean isIn(FarmingRegion location, WorldPoint point)
	{
		// A null point, as with no local player, is never inside; the region id is compared before
		// the narrower containsPoint.
		return point != null && location.getRegionId() == point.getRegionID() && location.containsPoint(point);
	}

	/**
	 * The work left at one location of the run.
	 */
	public final class LocationPlan
	{
		private final FarmingRegion location;
		private final LocationProfile profile;

		private LocationPlan(FarmingRegion location, LocationProfile profile)
		{
			this.location = location;
			this.profile = profile;
		}

		/**
		 * The patch to work next: the farming contract's patch first where the run reaches the
		 * contract's region, then the location's patches in order.
		 */
		FarmingPatch nextNode()
		{
			// The contract patch is offered only at the region getLocation returns, compared by
			// identity, and only while the finder is enabled.
			if (location == locationHolder.getLocation() && patchFinder.isEnabled())
			{
				final FarmingPatch contractPatch = patchFinder.getPatch();
				if (contractPatch != null && needsWork(location, contractPatch))
				{
					return contractPatch;
				}
			}
			for (FarmingPatch patch : location.getPatches())
			{
				if (profile.isEnabledFor(patch) && needsWork(location, patch))
				{
					return patch;
				}
			}
			return null;
		}

		/**
		 * True when the location's patches are done, so only its compost bin may be left.
		 */
		public boolean lastNode()
		{
			// Calls nextNode again, so each call reads the patch states afresh.
			return nextNode() == null;
		}

		/**
		 * Whether the enabled compost bin still has something to do: anything but rotting.
		 */
		boolean binNeedsWork()
		{
			final FarmingPatch bin = location.findCompostBin();
			// The bin counts only when it is enabled, present and the player stands at the
			// location, since its state is read live.
			if (!profile.isBinEnabled() || bin == null || !isIn(location, playerLocation()))
			{
				return false;
			}
			final PatchState state = bin.resolveStage();
			// A growing bin needs work only at its last stage, e.g. with 3 stages at stage 2 but
			// not at 0 or 1; empty and filling bins always count.
			return state != null && (state.getCropState() != CropState.GROWING
				|| state.getStage() == state.getProduce().getStageCount() - 1);
		}
	}
}
