// Stand-in for the game client's API: outlines object models; here it only logs.
package net.runelite.client.ui.overlay.outline;

import java.awt.Color;
import javax.inject.Singleton;
import net.runelite.api.TileObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.World;

@Singleton
public class ModelOutlineRenderer
{
	private static final Logger log = LoggerFactory.getLogger(ModelOutlineRenderer.class);

	public void drawOutline(TileObject object, int outlineWidth, Color color, int feather)
	{
		log.debug("outline {} width {} color {} feather {}", object, outlineWidth, color, feather);
		World.get().log("outline object " + object.getId());
	}
}
