// Stand-in for the game client's API: an object definition, answering the varbit from the world.
package net.runelite.api;

public class ObjectComposition
{
	private final int varbitId;

	public ObjectComposition(int varbitId)
	{
		this.varbitId = varbitId;
	}

	public int getVarbitId()
	{
		return varbitId;
	}
}
