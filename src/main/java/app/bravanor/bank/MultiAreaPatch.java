/*
 * Farming region whose membership test accepts ground-plane points, except for two small strips of
 * tiles that are rejected on every plane.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

class MultiAreaPatch extends FarmingRegion
{
	final LocationHolder owner;

	MultiAreaPatch(LocationHolder owner, String name, int regionId, boolean members, FarmingPatch... patches)
	{
		super(name, regionId, members, patches);
		this.owner = owner;
	}

	@Override
	public boolean containsPoint(WorldPoint point)
	{
		// Tiles at x 3753 with y from 3868 to 3870 are rejected before the plane is even checked.
		if (point.getX() == 3753 && point.getY() >= 3868 && point.getY() <= 3870)
		{
			return false;
		}
		// Only points on columns 3728, 3729, 3746 or 3747 with y from 3830 to 3832 skip this
		// branch and reach the final false; e.g. (3729, 3831, 0) is outside, (3729, 3833, 0) is
		// inside.
		if ((point.getX() != 3729 && point.getX() != 3728 && point.getX() != 3747 && point.getX() != 3746)
			|| (point.getY() > 3832 || point.getY() < 3830))
		{
			return point.getPlane() == 0;
		}
		return false;
	}
}
