// Stand-in for the game client's API: an object definition, answering the varbit from the world.
package net.runelite.api;

public class ObjectComposition
{
	private final int id;
	private final int varbitId;

	public ObjectComposition(int id, int varbitId)
	{
		this.id = id;
		this.varbitId = varbitId;
	}

	public int getId()
	{
		return id;
	}

	public int getVarbitId()
	{
		return varbitId;
	}
}
