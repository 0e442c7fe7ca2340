// Stand-in for the game client's API: an item container; the world keeps one per item list, so events can name it.
package net.runelite.api;

public class ItemContainer
{
	private final int id;

	public ItemContainer(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
