/*
 * Holds the fixed list of farm regions that FarmPlanner searches, built from helper factories that
 * create new patches for each region.
 */
package app.bravanor.bank;

import java.util.List;
import javax.inject.Singleton;

/**
 * The farm world: each region whose varbits show farming patches, with those patches. A region
 * can be listed more than once when only part of it sees a farm.
 */
@Singleton
public class LocationHolder
{
	/**
	 * Kept in its own field so that getLocation returns the same instance that sits in regions,
	 * which LocationPlan.nextNode compares by identity.
	 */
	private final FarmingRegion farmingGuild = new FarmingRegion("Farming Guild", 4922, true,
		herb(4775), new FarmingPatch("", 4772, PatchType.BUSH), flower(4773), new FarmingPatch("", 7912, PatchType.GIANT_COMPOST));

	/**
	 * List order is FarmPlanner's search order, and List.of makes the list unmodifiable; the two
	 * 12083 entries share a region id under different names, and only FALADOR has a PatchLocation,
	 * so both join the run through it.
	 */
	private final List<FarmingRegion> regions = List.of(
		farm("Ardougne", 10548),
		farm("Catherby", 11062),
		// the strip of the next region east from which the Catherby farm is still seen
		new RectangularPatch(this, "Catherby", 11317, true, herb(4774), flower(4773), compost(4775)),
		new PlanePatch(this, "Catherby", 11317, true, new FarmingPatch("", 4771, PatchType.TREE)),
		new NorthernPatch(this, "Falador", 12083, false, herb(4774), flower(4773), compost(4775)),
		new SouthernPatch(this, "Port Sarim", 12083, true, new FarmingPatch("", 4772, PatchType.TREE)),
		farmingGuild,
		farm("Hosidius", 6967),
		farm("Port Phasmatys", 14391),
		new FarmingRegion("Troll Stronghold", 11321, true, herb(4771)),
		new FarmingRegion("Weiss", 11325, true, herb(4771)),
		new FarmingRegion("Harmony", 15148, true, herb(4772)),
		new MultiAreaPatch(this, "Fossil Island", 14907, true, new FarmingPatch("", 4771, PatchType.TREE),
			new FarmingPatch("", 4772, PatchType.TREE), new FarmingPatch("", 4773, PatchType.TREE)),
		new FarmingRegion("Fossil Island Underwater", 15008, true,
			new FarmingPatch("", 4771, PatchType.SEAWEED), new FarmingPatch("", 4772, PatchType.SEAWEED)));

	/**
	 * Each farm gets new patches with herb 4774, flower 4773 and compost 4775, because a patch
	 * links back only to the last region it was given to.
	 */
	private static FarmingRegion farm(String name, int regionId)
	{
		return new FarmingRegion(name, regionId, true, herb(4774), flower(4773), compost(4775));
	}

	private static FarmingPatch herb(int varbit)
	{
		return new FarmingPatch("", varbit, PatchType.HERB);
	}

	private static FarmingPatch flower(int varbit)
	{
		return new FarmingPatch("", varbit, PatchType.FLOWER);
	}

	private static FarmingPatch compost(int varbit)
	{
		return new FarmingPatch("", varbit, PatchType.COMPOST);
	}

	public List<FarmingRegion> getRegions()
	{
		return regions;
	}

	/**
	 * The region the farming contract is planted in.
	 */
	public FarmingRegion getLocation()
	{
		return farmingGuild;
	}
}
