// Stand-in for the game client's API: desktop notifications, logged and written to the world's action log.
package net.runelite.client;

import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.World;

@Singleton
public class Notifier
{
	private static final Logger log = LoggerFactory.getLogger(Notifier.class);

	/**
	 * Logs only; no desktop notification is shown.
	 */
	public void notify(String message)
	{
		log.info("notify: {}", message);
		World.get().log("notify " + message);
	}
}
