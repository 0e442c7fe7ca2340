// Stand-in for the game client's API: the item ids of an inventory setup (one id per slot, -1 for an empty slot).
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
	private final int[] ids;

	public InventorySetup(int... ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}
}
