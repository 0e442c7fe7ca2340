// Stand-in for the game client's API: the item ids the plug-in names.
package net.runelite.api;

public final class ItemID
{
	public static final int BUCKET = 1925;
	public static final int WEEDS = 6055;
	public static final int MAGIC_SECATEURS = 7409;

	private ItemID()
	{
	}
}
