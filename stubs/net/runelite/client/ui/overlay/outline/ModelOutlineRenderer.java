// Stand-in for the game client's API: outlines object models; here it only writes the outline to the action log.
package net.runelite.client.ui.overlay.outline;

import java.awt.Color;
import javax.inject.Singleton;
import net.runelite.api.TileObject;
import standin.World;

@Singleton
public class ModelOutlineRenderer
{
	public void drawOutline(TileObject object, int outlineWidth, Color color, int feather)
	{
		World.get().log("outline object " + object.getId());
	}
}
