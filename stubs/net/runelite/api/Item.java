// Stand-in for the game client's API: an item stack (inventory, bank or equipment); actions go to the world's action log.
package net.runelite.api;

import net.unethicalite.api.Interactable;
import standin.World;

public class Item implements Interactable
{
	private final int id;
	private final String name;
	private int quantity;
	private final boolean stackable;
	private final String[] actions;

	/**
	 * Names the item "Item <id>" with no actions, where the real client reads the name from the
	 * item's definition.
	 */
	public Item(int id, int quantity)
	{
		this(id, "Item " + id, quantity, false);
	}

	public Item(int id, String name, int quantity, boolean stackable, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.stackable = stackable;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public boolean isStackable()
	{
		return stackable;
	}

	@Override
	public String[] getActions()
	{
		return actions;
	}

	@Override
	public void interact(String action)
	{
		if (hasAction(action))
		{
			World.get().log("interact item " + id + " " + action);
		}
	}

	public void useOn(TileObject object)
	{
		World.get().log("useOn item " + id + " -> object " + object.getId());
	}

	public void useOn(NPC npc)
	{
		World.get().log("useOn item " + id + " -> npc " + npc.getId());
	}

	public void useOn(Item item)
	{
		World.get().log("useOn item " + id + " -> item " + item.getId());
	}

	public void drop()
	{
		World world = World.get();
		world.inventory.removeIf(i -> i == this);
		world.log("drop item " + id);
	}
}
