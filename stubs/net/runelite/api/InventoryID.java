// Stand-in for the game client's API: item container ids.
package net.runelite.api;

public enum InventoryID
{
	INVENTORY
}
