/*
 * The farm locations in the order FarmPlanner.reset visits them, each with its region id and a
 * point to walk to; fromRegionId finds a location by region.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

/**
 * The farm locations a run can visit, in run order, with their region and a point to walk to.
 * The lower-case name is the location's config key.
 */
@Getter
@RequiredArgsConstructor
public enum PatchLocation
{
	ARDOUGNE(10548, new WorldPoint(2670, 3374, 0)),
	CATHERBY(11062, new WorldPoint(2813, 3463, 0)),
	FALADOR(12083, new WorldPoint(3058, 3307, 0)),
	FARMING_GUILD(4922, new WorldPoint(1238, 3726, 0)),
	HOSIDIUS(6967, new WorldPoint(1738, 3550, 0)),
	PORT_PHASMATYS(14391, new WorldPoint(3601, 3525, 0)),
	TROLL_STRONGHOLD(11321, new WorldPoint(2826, 3694, 0)),
	WEISS(11325, new WorldPoint(2847, 3931, 0)),
	HARMONY(15148, new WorldPoint(3789, 2837, 0)),
	FOSSIL_ISLAND_UNDERWATER(15008, new WorldPoint(3733, 10272, 1));

	private final int regionId;
	private final WorldPoint worldPoint;

	public static PatchLocation fromRegionId(int regionId)
	{
		for (PatchLocation location : values())
		{
			if (location.regionId == regionId)
			{
				return location;
			}
		}
		// null for a region that has no location, e.g. 11317 or 14907.
		return null;
	}
}
