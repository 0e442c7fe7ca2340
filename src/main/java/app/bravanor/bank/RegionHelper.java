/*
 * Gives static access to the run's planner; every answer is null or false until the planner field
 * has been set.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

/**
 * Where the herb run goes next, answered from the planner's run.
 */
public final class RegionHelper
{
	// set when the injector creates the planner
	static FarmPlanner planner;

	private RegionHelper()
	{
	}

	/**
	 * The point of the location being worked, or null when nothing is left.
	 */
	public static WorldPoint getNextRegionPoint()
	{
		final FarmingRegion next = planner == null ? null : planner.getCurrentPatch();
		// Null when no patch is left, or when the current region's id matches no PatchLocation.
		final PatchLocation location = next == null ? null : PatchLocation.fromRegionId(next.getRegionId());
		return location == null ? null : location.getWorldPoint();
	}

	public static boolean isInNextRegion(WorldPoint point)
	{
		return planner != null && planner.isNearPatch(point);
	}
}
