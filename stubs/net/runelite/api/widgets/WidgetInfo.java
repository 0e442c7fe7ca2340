// Stand-in for the game client's API: named interface components, each a (group, child) pair.
package net.runelite.api.widgets;

/**
 * Holds only three of the client's many components.
 */
public enum WidgetInfo
{
	DIALOG_NPC_HEAD_MODEL(231, 4),
	DIALOG_NPC_TEXT(231, 6),
	LOGIN_CLICK_TO_PLAY_SCREEN_MESSAGE_OF_THE_DAY(378, 13);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}
}
