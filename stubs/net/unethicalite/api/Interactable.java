// Stand-in for the game client's API: something with menu actions that can be interacted with.
package net.unethicalite.api;

import java.util.function.Predicate;

public interface Interactable
{
	String[] getActions();

	void interact(String action);

	// the action at that index, or null when there is none
	default void interact(int index)
	{
		String[] actions = getActions();
		interact(actions != null && index >= 0 && index < actions.length ? actions[index] : null);
	}

	// the first non-null action the predicate accepts, or null when none does
	default void interact(Predicate<String> predicate)
	{
		String chosen = null;
		if (getActions() != null)
		{
			for (String action : getActions())
			{
				if (action != null && predicate.test(action))
				{
					chosen = action;
					break;
				}
			}
		}
		interact(chosen);
	}

	default boolean hasAction(String... names)
	{
		for (String name : names)
		{
			if (name != null && hasAction(name::equals))
			{
				return true;
			}
		}
		return false;
	}

	default boolean hasAction(Predicate<String> predicate)
	{
		if (getActions() != null)
		{
			for (String action : getActions())
			{
				if (action != null && predicate.test(action))
				{
					return true;
				}
			}
		}
		return false;
	}
}
