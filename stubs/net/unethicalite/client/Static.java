// Stand-in for the game client's API: static access to the one client.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	/**
	 * A single Client built locally once and shared by every caller, not a live game client.
	 */
	private static final Client CLIENT = new Client();

	private Static()
	{
	}

	public static Client getClient()
	{
		return CLIENT;
	}
}
