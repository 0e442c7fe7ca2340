// Stand-in for the game client's API: NPC queries over the world's NPCs, nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.NPC;
import standin.World;

public final class NPCs
{
	private NPCs()
	{
	}

	public static NPC getNearest(String... names)
	{
		return World.get().npcs.stream()
			.filter(n -> n.getName() != null && Arrays.asList(names).contains(n.getName()))
			.min(Comparator.comparingInt(n -> n.distanceTo(Players.getLocal())))
			.orElse(null);
	}
}
