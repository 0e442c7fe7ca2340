// Stand-in for the game client's API: sleeping; the stand-in does not wait.
package net.unethicalite.api.commons;

public final class Time
{
	private Time()
	{
	}

	public static boolean sleep(long ms)
	{
		return true;
	}
}
