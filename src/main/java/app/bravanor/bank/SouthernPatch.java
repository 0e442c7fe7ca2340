/*
 * Farming region holding every point with y below 3272 on any plane, the complement of
 * NorthernPatch's test.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

class SouthernPatch extends FarmingRegion
{
	final LocationHolder owner;

	SouthernPatch(LocationHolder owner, String name, int regionId, boolean members, FarmingPatch... patches)
	{
		super(name, regionId, members, patches);
		this.owner = owner;
	}

	@Override
	public boolean containsPoint(WorldPoint point)
	{
		return point.getY() < 3272;
	}
}
