/*
 * Chooses the farming patch to target for the produce the tracker currently reports, searching the
 * patches of the region supplied by the location holder. getPatch returns null when the tracker
 * has no produce, otherwise hands the region's patches to pickPatch; isEnabled reflects whether
 * the tracker has a herb.
 */
package app.bravanor.bank;

import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Inject;

public class PatchFinder implements TargetPatchProvider {

	private final HerbPatchTracker tracker;
	private final LocationHolder locationHolder;
	private final FarmPlanner planner;

	@Inject
	public PatchFinder(HerbPatchTracker tracker, FarmPlanner planner, LocationHolder locationHolder)
	{
		this.tracker = tracker;
		this.planner = planner;
		this.locationHolder = locationHolder;
	}

	@Override
	public FarmingPatch getPatch()
	{
		Produce produce = tracker.getHerb();
		if (produce == null)
		{
			return null;
		}
		FarmingPatch[] patches = getLocation().getPatches();
		return pickPatch(patches, produce);
	}
	private FarmingPatch pickPatch(FarmingPatch[] patches, Produce produce)
	{
		// Only allotment produce gets this stage-aware first pass; if no allotment shows this
		// produce or weeds, control falls through to the plain type match below.
		if (produce.getPatchType() == PatchType.ALLOTMENT)
		{
			// Prefer the allotment already holding this produce (or weeds), furthest along
			FarmingPatch fp = Stream.of(patches).
				filter(it -> it.getImplementation() == PatchType.ALLOTMENT).
				filter(it -> it.resolveStage().getProduce() == produce || it.resolveStage().getProduce() == Produce.WEEDS).
				max(Comparator.comparingInt(it -> it.resolveStage().getProduce().ordinal())).
				orElse(null);
			if (fp != null)
			{
				return fp;
			}
		}
		// Fallback: the first patch in the region's order whose type matches the produce's patch
		// type, or null when none matches.
		return Stream.of(patches).
			filter(it -> it.getImplementation() == produce.getPatchType()).
			findFirst().
			orElse(null);
	}

	@Override
	public boolean isEnabled()
	{
		return tracker.hasHerb();
	}

	@Override
	public FarmingRegion getLocation()
	{
		return locationHolder.getLocation();
	}
}
