// Stand-in for the game client's API: the client's game state.
package net.runelite.api;

public enum GameState
{
	UNKNOWN(-1),
	LOGIN_SCREEN(10),
	LOGGING_IN(20),
	LOGGED_IN(30);

	private final int state;

	GameState(int state)
	{
		this.state = state;
	}

	/**
	 * Other RuneLite state codes give UNKNOWN here.
	 */
	public static GameState of(int state)
	{
		for (GameState s : values())
		{
			if (s.state == state)
			{
				return s;
			}
		}
		return UNKNOWN;
	}
}
