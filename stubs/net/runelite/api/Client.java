// Stand-in for the game client's API: the client, answering every call from the current standin.World.
package net.runelite.api;

import java.awt.Canvas;
import javax.inject.Singleton;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.World;

@Singleton
public class Client
{
	private static World world()
	{
		return World.get();
	}

	public GameState getGameState()
	{
		return world().gameState;
	}

	public void setGameState(int state)
	{
		world().gameState = GameState.of(state);
		world().log("setGameState " + state);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return world().getWidget(info.getGroupId(), info.getChildId());
	}

	public Player getLocalPlayer()
	{
		return world().localPlayer;
	}

	public int getTickCount()
	{
		return world().tickCount;
	}

	public int getVarpValue(int varp)
	{
		return world().getVarp(varp);
	}

	public ObjectComposition getObjectDefinition(int objectId)
	{
		return new ObjectComposition(world().objectVarbits.getOrDefault(objectId, -1));
	}

	/**
	 * Ignores id and always returns the world's inventory container, unlike RuneLite, which
	 * returns the container for that id or null.
	 */
	public ItemContainer getItemContainer(InventoryID id)
	{
		return world().inventoryContainer;
	}

	public String getUsername()
	{
		return world().username;
	}

	public void setUsername(String username)
	{
		world().username = username;
		world().log("setUsername " + username);
	}

	public String getPassword()
	{
		return world().password;
	}

	public void setPassword(String password)
	{
		world().password = password;
		world().log("setPassword ***");
	}

	public void setLoginIndex(int index)
	{
		world().log("setLoginIndex " + index);
	}

	public Canvas getCanvas()
	{
		Canvas canvas = new Canvas();
		canvas.setSize(world().canvasWidth, world().canvasHeight);
		return canvas;
	}

	public String getJagexDisplayName()
	{
		return world().jagexDisplayName;
	}
}
