// Stand-in for the game client's API: dialogs, answered from the world.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;
import standin.World;

public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isEnterInputOpen()
	{
		return World.get().enterInputOpen;
	}

	// types the amount and closes the input box
	public static void enterAmount(int amount)
	{
		World world = World.get();
		// Nothing is typed anywhere; this stub only clears the input flag and logs the amount.
		world.enterInputOpen = false;
		world.log("enterAmount " + amount);
	}

	public static boolean isViewingOptions()
	{
		return World.get().viewingOptions;
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		for (String option : World.get().dialogOptions)
		{
			if (option != null && filter.test(option))
			{
				return true;
			}
		}
		return false;
	}
}
