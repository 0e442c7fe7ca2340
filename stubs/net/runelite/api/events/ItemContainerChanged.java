// Stand-in for the game client's API: posted when an item container changes.
package net.runelite.api.events;

import net.runelite.api.ItemContainer;

/**
 * Lacks RuneLite's container id.
 */
public class ItemContainerChanged
{
	private final ItemContainer itemContainer;

	public ItemContainerChanged(ItemContainer itemContainer)
	{
		this.itemContainer = itemContainer;
	}

	public ItemContainer getItemContainer()
	{
		return itemContainer;
	}
}
