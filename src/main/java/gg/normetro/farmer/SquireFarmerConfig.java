/*
 * Holds the plug-in settings, stored under the "squirefarmer" group. Each keyName is the string
 * the tests pass to Farm.set and the key saved values are found under, so renaming one drops the
 * stored value.
 */
package gg.normetro.farmer;

import app.bravanor.bank.BravanorSeed;
import app.bravanor.bank.CompostType;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Selection;

@ConfigGroup(SquireFarmerConfig.GROUP)
public interface SquireFarmerConfig extends Config
{
	String GROUP = "squirefarmer";

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "Loadout to withdraw before a run")
	default Selection bankLoadout()
	{
		// A selection of null means no loadout is chosen.
		return new Selection(null);
	}

	@ConfigItem(keyName = "compostType", name = "Compost", description = "Compost to use and make")
	default CompostType compostType()
	{
		// With this default, a two-location herb run asks for two SUPER_COMPOST buckets. The bin
		// tasks harvest only supercompost: value 50 and not 18.
		return CompostType.SUPERCOMPOST;
	}

	@ConfigItem(keyName = "bottomless", name = "Bottomless bucket", description = "Use a bottomless compost bucket")
	default boolean bottomless()
	{
		// When true, the harvest test expects item 22997 to be used on the bin rather than item
		// 1925.
		return false;
	}

	@ConfigItem(keyName = "applyCompostPotion", name = "Compost potion", description = "Turn compost into supercompost")
	default boolean applyCompostPotion()
	{
		return false;
	}

	@ConfigItem(keyName = "applyVolcanicAsh", name = "Volcanic ash", description = "Turn supercompost into ultracompost")
	default boolean applyVolcanicAsh()
	{
		return false;
	}

	/**
	 * Spores are picked up only at the underwater Fossil Island location; elsewhere they are
	 * ignored.
	 */
	@ConfigItem(keyName = "fossil_island_underwaterSpores", name = "Seaweed spores", description = "Pick up seaweed spores underwater")
	default boolean fossil_island_underwaterSpores()
	{
		return false;
	}

	@ConfigItem(keyName = "birdhouses_enabled", name = "Bird houses", description = "Do bird-house runs")
	default boolean birdhouses_enabled()
	{
		return false;
	}

	/**
	 * Makes every bird-house space count as due, which the bird-house tests rely on to act without
	 * waiting.
	 */
	@ConfigItem(keyName = "birdhouses_ignoreTimers", name = "Ignore timers", description = "Treat every bird house as due")
	default boolean birdhouses_ignoreTimers()
	{
		return false;
	}

	@ConfigItem(keyName = "bravanor_type", name = "Bird-house seeds", description = "Seeds to bait bird houses with")
	default BravanorSeed bravanor_type()
	{
		return BravanorSeed.HOPS;
	}

	@ConfigItem(keyName = "log", name = "Log out while waiting", description = "Log out until a run is due")
	default boolean log()
	{
		return false;
	}
}
