// Stand-in for the game client's API: a player or NPC in the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	private final String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private int animationFrame;
	private boolean moving;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void setWorldLocation(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public int getAnimationFrame()
	{
		return animationFrame;
	}

	/**
	 * Always false in this stub, as nothing sets moving; the real client reports whether the actor
	 * is walking.
	 */
	public boolean isMoving()
	{
		return moving;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isIdle()
	{
		return !moving && !isAnimating();
	}
}
