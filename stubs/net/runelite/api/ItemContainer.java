// Stand-in for the game client's API: an item container, a view on one of the world's item lists.
package net.runelite.api;

import java.util.List;

public class ItemContainer
{
	private final int id;
	private final List<Item> items;

	public ItemContainer(int id, List<Item> items)
	{
		this.id = id;
		this.items = items;
	}

	public int getId()
	{
		return id;
	}

	public Item[] getItems()
	{
		return items.toArray(new Item[0]);
	}
}
