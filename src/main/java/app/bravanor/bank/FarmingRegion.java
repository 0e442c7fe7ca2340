/*
 * A farm location: a named region id with its patches, each linked back to it when it is built.
 * containsPoint lets subclasses narrow which points of the region count, and FarmPlanner checks
 * both the region id and containsPoint to decide whether the player is at the location.
 */
package app.bravanor.bank;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class FarmingRegion
{
	private final String name;
	private final int regionId;
	private final boolean members;
	private final FarmingPatch[] patches;

	/**
	 * The base accepts every point; subclasses narrow the area.
	 */
	public boolean containsPoint(WorldPoint worldPoint)
	{
		return true;
	}

	public FarmingPatch[] getPatches()
	{
		return patches;
	}

	public FarmingPatch findCompostBin()
	{
		for (FarmingPatch patch : getPatches())
		{
			// Returns the first bin, normal or giant, in patch order; null when the location has
			// none.
			if (patch.getImplementation() == PatchType.COMPOST || patch.getImplementation() == PatchType.GIANT_COMPOST)
			{
				return patch;
			}
		}

		return null;
	}

	/**
	 * The varargs array is stored as is, so getPatches hands out this same array and changes to it
	 * affect the location.
	 */
	FarmingRegion(String name, int regionId, boolean members, FarmingPatch... patches)
	{
		this.name = name;
		this.regionId = regionId;
		this.members = members;
		this.patches = patches;

		// Links each patch back to this location; a patch passed to two locations keeps the last
		// one. This runs before subclass fields such as owner are assigned.
		for (FarmingPatch p : patches)
		{
			p.setRegion(this);
		}
	}

	public int getRegionId()
	{
		return regionId;
	}

	/**
	 * A new list, one entry per patch in array order.
	 */
	public List<Integer> getPatchIds()
	{
		List<Integer> patchValues = new ArrayList<>();
		for (FarmingPatch farmingPatch : getPatches())
		{
			// Entries come from each patch's getVariant, so the list has one entry per patch even
			// when values repeat.
			patchValues.add(farmingPatch.getVariant());
		}

		return patchValues;
	}

	public boolean isPlayerInRegion(Client client)
	{
		// Compares only region ids and ignores containsPoint, so a subclass's narrower area plays
		// no part; the local player must be present.
		return client.getLocalPlayer().getWorldLocation().getRegionID() == getRegionId();
	}
	public String getName()
	{
		return name;
	}

	public boolean isMembers()
	{
		return members;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
