// Stand-in for the game client's API: a panel of lines; after each render the lines stay readable through getLastRendered().
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private static final int LINE_HEIGHT = 16;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private List<String> lastRendered = List.of();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	// the text of each line drawn by the last render, in order
	public List<String> getLastRendered()
	{
		return lastRendered;
	}

	// draws the lines, keeps them as the last rendered lines, then clears the children as the host does
	public Dimension render(Graphics2D graphics)
	{
		List<String> lines = new ArrayList<>();
		for (LayoutableRenderableEntity child : children)
		{
			lines.add(String.valueOf(child));
		}
		int width = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			// Estimates 7 pixels a character and 16 a line instead of measuring with font metrics
			// as the client does.
			width = Math.max(width, lines.get(i).length() * 7);
			if (graphics != null)
			{
				graphics.drawString(lines.get(i), border.x, border.y + (i + 1) * LINE_HEIGHT);
			}
		}
		lastRendered = List.copyOf(lines);
		children.clear();
		return new Dimension(width + border.x + border.width, lines.size() * LINE_HEIGHT + border.y + border.height);
	}
}
