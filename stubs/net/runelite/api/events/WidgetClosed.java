// Stand-in for the game client's API: posted when an interface closes.
package net.runelite.api.events;

/**
 * Lacks the group id that RuneLite's event carries.
 */
public class WidgetClosed
{
	private final int modalMode;

	public WidgetClosed(int modalMode)
	{
		this.modalMode = modalMode;
	}

	public int getModalMode()
	{
		return modalMode;
	}
}
