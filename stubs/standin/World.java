// Stand-in for the game client's world: the one in-memory game state every stand-in API call reads and changes.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class World
{
	private static final Logger log = LoggerFactory.getLogger(World.class);
	private static volatile World current = new World();

	public static World get()
	{
		return current;
	}

	public static World reset()
	{
		// Replaces the whole state; any World reference taken from get() before this call still
		// points at the old, unchanged instance.
		current = new World();
		return current;
	}

	public GameState gameState = GameState.LOGIN_SCREEN;
	public int tickCount;
	public Player localPlayer = new Player("Player", new WorldPoint(3222, 3218, 0));

	public final List<Item> inventory = new CopyOnWriteArrayList<>();
	public final List<Item> bank = new CopyOnWriteArrayList<>();
	public final List<Item> equipment = new CopyOnWriteArrayList<>();
	public final ItemContainer inventoryContainer = new ItemContainer();
	public boolean bankOpen;
	public boolean bankReachable;

	public final Map<Integer, Integer> varbits = new ConcurrentHashMap<>();
	public final Map<Integer, Integer> varps = new ConcurrentHashMap<>();

	public final List<TileObject> objects = new CopyOnWriteArrayList<>();
	// object id -> varbit id, read by client.getObjectDefinition(id).getVarbitId() (missing = -1)
	public final Map<Integer, Integer> objectVarbits = new ConcurrentHashMap<>();
	public final List<NPC> npcs = new CopyOnWriteArrayList<>();
	public final List<TileItem> groundItems = new CopyOnWriteArrayList<>();

	// keyed by (group << 16) | child
	public final Map<Integer, Widget> widgets = new ConcurrentHashMap<>();

	public boolean viewingOptions;
	public final List<String> dialogOptions = new CopyOnWriteArrayList<>();
	public boolean enterInputOpen;

	public boolean runEnabled;
	public int runEnergy = 100;

	public String username;
	public String password;
	public String jagexDisplayName;

	public int canvasWidth = 765;
	public int canvasHeight = 503;

	public String rsProfileKey = "default";

	public final List<String> actionLog = new CopyOnWriteArrayList<>();

	public void log(String line)
	{
		log.debug("action: {}", line);
		actionLog.add(line);
	}

	public int getVarbit(int id)
	{
		return varbits.getOrDefault(id, 0);
	}

	public int getVarp(int id)
	{
		return varps.getOrDefault(id, 0);
	}

	public Widget putWidget(Widget widget)
	{
		// Example: group 149, child 3 is stored under (149 << 16) | 3 = 9764867, and getWidget
		// rebuilds the same key.
		widgets.put((widget.getGroupId() << 16) | widget.getChildId(), widget);
		return widget;
	}

	public Widget getWidget(int group, int child)
	{
		return widgets.get((group << 16) | child);
	}
}
