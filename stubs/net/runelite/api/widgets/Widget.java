// Stand-in for the game client's API: an interface component; interactions go to the world's action log.
package net.runelite.api.widgets;

import net.unethicalite.api.Interactable;
import standin.World;

public class Widget implements Interactable
{
	private final int groupId;
	private final int childId;
	private String text = "";
	private boolean hidden;
	private int modelId = -1;
	private String[] actions = new String[0];

	public Widget(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public Widget(WidgetInfo info)
	{
		this(info.getGroupId(), info.getChildId());
	}

	public Widget(int groupId, int childId, String text, boolean hidden, int modelId, String... actions)
	{
		this(groupId, childId);
		this.text = text;
		this.hidden = hidden;
		this.modelId = modelId;
		this.actions = actions;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}

	public int getId()
	{
		return (groupId << 16) | childId;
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

	public Widget setHidden(boolean hidden)
	{
		this.hidden = hidden;
		return this;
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

	public Widget setActions(String... actions)
	{
		this.actions = actions;
		return this;
	}

	@Override
	public void interact(String action)
	{
		if (hasAction(action))
		{
			World.get().log("interact widget " + groupId + ":" + childId + " " + action);
		}
	}

	@Override
	public String toString()
	{
		return "Widget(" + groupId + ":" + childId + " text=" + text + (hidden ? " hidden" : "") + ")";
	}
}
