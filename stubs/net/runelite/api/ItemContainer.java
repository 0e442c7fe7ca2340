// Stand-in for the game client's API: an item container; the world keeps one for the inventory, so events can name it.
package net.runelite.api;

/**
 * Holds no items, unlike RuneLite's container.
 */
public class ItemContainer
{
}
