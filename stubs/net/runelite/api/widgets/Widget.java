// Stand-in for the game client's API: an interface component; interactions go to the world's action log.
package net.runelite.api.widgets;

import net.unethicalite.api.Interactable;
import standin.World;

public class Widget implements Interactable
{
	private final int groupId;
	private final int childId;
	private String text = "";
	/**
	 * In this stub hidden is never set and actions stay empty, while real widgets report their
	 * interface's visibility and actions.
	 */
	private boolean hidden;
	private int modelId = -1;
	private final String[] actions = new String[0];

	public Widget(WidgetInfo info)
	{
		this.groupId = info.getGroupId();
		this.childId = info.getChildId();
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}

	public String getText()
	{
		return text;
	}

	public Widget setText(String text)
	{
		this.text = text;
		return this;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public int getModelId()
	{
		return modelId;
	}

	public Widget setModelId(int modelId)
	{
		this.modelId = modelId;
		return this;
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
			World.get().log("interact widget " + groupId + ":" + childId + " " + action);
		}
	}
}
