// Stand-in for the game client's API: posted when an actor's animation changes.
package net.runelite.api.events;

import net.runelite.api.Actor;

public class AnimationChanged
{
	private Actor actor;

	public AnimationChanged()
	{
	}

	public AnimationChanged(Actor actor)
	{
		this.actor = actor;
	}

	public Actor getActor()
	{
		return actor;
	}

	public void setActor(Actor actor)
	{
		this.actor = actor;
	}
}
