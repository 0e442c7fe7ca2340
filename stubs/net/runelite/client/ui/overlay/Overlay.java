// Stand-in for the game client's API: something the client draws over the game.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	private OverlayLayer layer = OverlayLayer.UNDER_WIDGETS;
	private OverlayPosition position = OverlayPosition.TOP_LEFT;

	public abstract Dimension render(Graphics2D graphics);

	public void setLayer(OverlayLayer layer)
	{
		this.layer = layer;
	}

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}
}
