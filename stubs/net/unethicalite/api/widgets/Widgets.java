// Stand-in for the game client's API: interface components from the world.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import standin.World;

public final class Widgets
{
	private Widgets()
	{
	}

	public static Widget get(int group, int child)
	{
		return World.get().getWidget(group, child);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && !widget.isHidden();
	}
}
