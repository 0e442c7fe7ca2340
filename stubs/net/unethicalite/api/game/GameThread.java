// Stand-in for the game client's API: running code on the client thread (here: right away).
package net.unethicalite.api.game;

public final class GameThread
{
	private GameThread()
	{
	}

	public static void invoke(Runnable runnable)
	{
		runnable.run();
	}
}
