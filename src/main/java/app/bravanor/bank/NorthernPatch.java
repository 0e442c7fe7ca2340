/*
 * Farming region holding every point with y of at least 3272, on any plane; SouthernPatch tests
 * the complementary y range below 3272.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

class NorthernPatch extends FarmingRegion
{
	final LocationHolder owner;

	NorthernPatch(LocationHolder owner, String name, int regionId, boolean members, FarmingPatch... patches)
	{
		super(name, regionId, members, patches);
		this.owner = owner;
	}

	@Override
	public boolean containsPoint(WorldPoint point)
	{
		return point.getY() >= 3272;
	}

}
