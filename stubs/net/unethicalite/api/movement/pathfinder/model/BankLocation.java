// Stand-in for the game client's API: a few bank locations to walk to.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import standin.World;

/**
 * Only three of the client's many banks.
 */
public enum BankLocation
{
	LUMBRIDGE_BANK(new WorldArea(3207, 3215, 4, 8, 0)),
	DRAYNOR_BANK(new WorldArea(3088, 3240, 9, 7, 0)),
	VARROCK_WEST_BANK(new WorldArea(3180, 3433, 6, 15, 0));

	private final WorldArea area;

	BankLocation(WorldArea area)
	{
		this.area = area;
	}

	public WorldArea getArea()
	{
		return area;
	}

	// the bank nearest to the local player
	public static BankLocation getNearestCommon()
	{
		WorldPoint player = World.get().localPlayer.getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(b -> b.area.distanceTo(player))).orElseThrow();
	}
}
