/*
 * Farming region accepting every point outside the area x ≥ 2816, y < 3456; inside it, only
 * plane-0 points with x below 2840 and y from 3440 qualify.
 */
package app.bravanor.bank;

import net.runelite.api.coords.WorldPoint;

class RectangularPatch extends FarmingRegion
{
	final LocationHolder owner;

	RectangularPatch(LocationHolder owner, String name, int regionId, boolean members, FarmingPatch... patches)
	{
		super(name, regionId, members, patches);
		this.owner = owner;
	}

	@Override
	public boolean containsPoint(WorldPoint point)
	{

		// For example (2820, 3450, 0) passes, while (2820, 3430, 0) fails.
		if (point.getX() >= 2816 && point.getY() < 3456)
		{
			return point.getX() < 2840 && point.getY() >= 3440 && point.getPlane() == 0;
		}
		return true;
	}
}
