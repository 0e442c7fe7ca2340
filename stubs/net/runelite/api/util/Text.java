// Stand-in for the game client's API: text helpers.
package net.runelite.api.util;

public final class Text
{
	private Text()
	{
	}

	// drops every <...> tag, e.g. "<col=ff0000>Hi</col>" -> "Hi"
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
