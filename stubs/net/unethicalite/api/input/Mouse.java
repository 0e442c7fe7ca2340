// Stand-in for the game client's API: mouse clicks, written to the world's action log.
package net.unethicalite.api.input;

import standin.World;

public final class Mouse
{
	private Mouse()
	{
	}

	public static void click(int x, int y, boolean left)
	{
		World.get().log("click " + x + "," + y + (left ? " left" : " right"));
	}
}
