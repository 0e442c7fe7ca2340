// Stand-in for the game client's API: something with menu actions that can be interacted with.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.function.Predicate;

public interface Interactable
{
	String[] getActions();

	// acts only for an action the thing offers, as the client does
	void interact(String action);

	// the action at that index; nothing when there is none
	default void interact(int index)
	{
		if (index >= 0 && index < getActions().length)
		{
			interact(getActions()[index]);
		}
	}

	// the first action the predicate accepts; nothing when none does
	default void interact(Predicate<String> predicate)
	{
		Arrays.stream(getActions()).filter(action -> action != null && predicate.test(action)).findFirst().ifPresent(this::interact);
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
		return Arrays.stream(getActions()).anyMatch(action -> action != null && predicate.test(action));
	}
}
