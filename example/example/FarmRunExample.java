/*
 * Runs the plug-in with no real client behind it. clientInjector binds the client services as
 * single instances. enableHerbRun writes the config, and main fills the World with a logged-in
 * player and a reachable bank that holds seeds and secateurs. startPlugin then builds the
 * plug-in's child injector and registers it on the EventBus that main posts five GameTick events
 * to. Config and world are set before startPlugin, and ticks are posted only after registration.
 * Afterwards the action log and the state overlay's last render are printed and the plug-in is
 * shut down.
 */
package example;

import app.bravanor.bank.HerbSeed;
import app.bravanor.bank.PatchLocation;
import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.overlay.StateOverlayPanel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;
import net.unethicalite.client.Static;
import standin.World;

/**
 * Does the client's part: builds the client's injector with the stand-in's services, loads the
 * plug-in as the client does, sets a small world and drives the plug-in with game ticks.
 */
public final class FarmRunExample
{
	private FarmRunExample()
	{
	}

	/**
	 * The client's injector, with the services a plug-in is handed.
	 */
	public static Injector clientInjector()
	{
		// Each service is bound to one instance, so the plug-in and main share the same EventBus,
		// ConfigManager and OverlayManager; main relies on this to post ticks and to find the
		// overlay.
		return Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(EventBus.class).toInstance(new EventBus());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
			binder.bind(ItemManager.class).toInstance(new ItemManager());
			binder.bind(Notifier.class).toInstance(new Notifier());
			binder.bind(ModelOutlineRenderer.class).toInstance(new ModelOutlineRenderer());
			// A single daemon thread runs queued work one task at a time and does not by itself
			// keep the JVM running.
			binder.bind(ExecutorService.class).toInstance(Executors.newSingleThreadExecutor(runnable ->
			{
				Thread thread = new Thread(runnable);
				thread.setDaemon(true);
				return thread;
			}));
		});
	}

	/**
	 * Loads and starts the plug-in: a child injector with the plug-in as its module, then
	 * start-up and registration on the event bus. Returns the plug-in's injector.
	 */
	public static Injector startPlugin(Injector client) throws Exception
	{
		SquireFarmer plugin = new SquireFarmer();
		// The plug-in is both bound and installed as a module, so its own bindings live in the
		// child injector while still resolving the client's services from the parent.
		Injector injector = client.createChildInjector(binder ->
		{
			binder.bind(SquireFarmer.class).toInstance(plugin);
			binder.install(plugin);
		});
		// Start-up comes before registration, so no GameTick reaches the plug-in before it has
		// started.
		plugin.startUp();
		client.getInstance(EventBus.class).register(plugin);
		return injector;
	}

	/**
	 * Enables the herb run at the given locations, planted with the given seed; the others stay
	 * unset, as in a new config. The keys are those the plug-in builds from its hidden strings.
	 */
	public static void enableHerbRun(ConfigManager configManager, HerbSeed seed, PatchLocation... locations)
	{
		for (PatchLocation location : locations)
		{
			// The key is the enum name in lower case, e.g. ARDOUGNE gives "ardougne" for the
			// toggle and "ardougnenull" for the seed.
			String key = location.name().toLowerCase();
			configManager.setConfiguration("", key, true);
			configManager.setConfiguration(null, key, true);
			configManager.setConfiguration(null, key + "null", seed);
		}
	}

	public static void main(String[] args) throws Exception
	{
		World world = World.reset();
		Injector client = clientInjector();
		enableHerbRun(client.getInstance(ConfigManager.class), HerbSeed.RANARR, PatchLocation.ARDOUGNE);
		world.gameState = GameState.LOGGED_IN;
		world.localPlayer.setWorldLocation(new WorldPoint(3210, 3424, 0));
		world.bankReachable = true;
		// Item 5295 is the RANARR_SEED id, matching the RANARR seed configured above, so the bank
		// holds five seeds for the run.
		world.bank.add(new Item(5295, "Ranarr seed", 5, true));
		world.bank.add(new Item(ItemID.MAGIC_SECATEURS, "Magic secateurs", 1, false));

		Injector plugin = startPlugin(client);
		EventBus eventBus = client.getInstance(EventBus.class);
		for (int tick = 0; tick < 5; tick++)
		{
			// The world's tick count is raised before each event, so every GameTick sees a new
			// tick number.
			world.tickCount++;
			eventBus.post(new GameTick());
		}

		System.out.println("== action log");
		world.actionLog.forEach(System.out::println);
		// orElseThrow fails when start-up added no StateOverlayPanel to the shared OverlayManager.
		StateOverlayPanel panel = (StateOverlayPanel) client.getInstance(OverlayManager.class).getOverlays().stream()
			.filter(StateOverlayPanel.class::isInstance).findFirst().orElseThrow();
		// render is called once, with null, before the panel's last-rendered lines are read.
		panel.render(null);
		System.out.println("== state overlay");
		panel.getPanelComponent().getLastRendered().forEach(System.out::println);
		plugin.getInstance(SquireFarmer.class).shutDown();
		System.exit(0);
	}
}
