// Stand-in for the game client's API: an NPC; interactions are written to the world's action log.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import standin.World;

public class NPC extends Actor implements Interactable
{
	private final int id;
	private final String[] actions;

	public NPC(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(name, worldLocation);
		this.id = id;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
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
			World.get().log("interact npc " + id + " " + action);
		}
	}
}
