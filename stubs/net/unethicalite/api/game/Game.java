// Stand-in for the game client's API: game state and logout.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import standin.World;

public final class Game
{
	private Game()
	{
	}

	public static GameState getState()
	{
		return World.get().gameState;
	}

	public static boolean isOnLoginScreen()
	{
		return World.get().gameState == GameState.LOGIN_SCREEN;
	}

	public static void logout()
	{
		World.get().gameState = GameState.LOGIN_SCREEN;
		World.get().log("logout");
	}
}
