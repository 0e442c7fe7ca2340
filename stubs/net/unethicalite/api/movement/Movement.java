// Stand-in for the game client's API: walking and run; walking is only written to the world's action log (no pathfinding).
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import standin.World;

public final class Movement
{
	private Movement()
	{
	}

	public static boolean walkTo(WorldPoint point)
	{
		World.get().log("walkTo " + point);
		return true;
	}

	public static boolean walkTo(WorldArea area)
	{
		World.get().log("walkTo " + area);
		return true;
	}

	public static boolean walkTo(BankLocation bank)
	{
		World.get().log("walkTo " + bank);
		return true;
	}

	// a new walk step is due when the player is not moving
	public static boolean shouldWalk()
	{
		return !World.get().localPlayer.isMoving();
	}

	public static boolean isRunEnabled()
	{
		return World.get().runEnabled;
	}

	public static int getRunEnergy()
	{
		return World.get().runEnergy;
	}

	public static void toggleRun()
	{
		World world = World.get();
		world.runEnabled = !world.runEnabled;
		world.log("toggleRun " + (world.runEnabled ? "on" : "off"));
	}
}
