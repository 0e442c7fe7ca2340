// Stand-in for the game client's API: an overlay drawn as a panel of lines.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	public PanelComponent getPanelComponent()
	{
		return panelComponent;
	}

	// draws the panel's children, keeps them as its last rendered lines and clears them
	@Override
	public Dimension render(Graphics2D graphics)
	{
		return panelComponent.render(graphics);
	}
}
