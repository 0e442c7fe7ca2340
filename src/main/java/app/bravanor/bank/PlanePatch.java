/*
 * Farming region that rejects points with x below 2840 and y of at least 3440 unless they are on
 * plane 1, and accepts all other points.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

class PlanePatch extends FarmingRegion
{
	final LocationHolder owner;

	PlanePatch(LocationHolder owner, String name, int regionId, boolean members, FarmingPatch... patches)
	{
		super(name, regionId, members, patches);
		this.owner = owner;
	}

	@Override
	public boolean containsPoint(WorldPoint point)
	{
		return !(point.getX() < 2840 && point.getY() >= 3440 && point.getPlane() != 1);
	}
}
