// Stand-in for the game client's API: key presses, written to the world's action log.
package net.unethicalite.api.input;

import standin.World;

public final class Keyboard
{
	private Keyboard()
	{
	}

	public static void sendEnter()
	{
		World.get().log("key enter");
	}
}
