// Stand-in for the game client's API: a rectangle of tiles on one plane.
package net.runelite.api.coords;

public final class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getPlane()
	{
		return plane;
	}

	public boolean contains(WorldPoint p)
	{
		return p.getPlane() == plane && p.getX() >= x && p.getX() < x + width && p.getY() >= y && p.getY() < y + height;
	}

	// tiles from the nearest tile of the area; Integer.MAX_VALUE on another plane
	public int distanceTo(WorldPoint p)
	{
		if (p.getPlane() != plane)
		{
			return Integer.MAX_VALUE;
		}
		int dx = Math.max(0, Math.max(x - p.getX(), p.getX() - (x + width - 1)));
		int dy = Math.max(0, Math.max(y - p.getY(), p.getY() - (y + height - 1)));
		return Math.max(dx, dy);
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldArea))
		{
			return false;
		}
		WorldArea a = (WorldArea) o;
		return a.x == x && a.y == y && a.width == width && a.height == height && a.plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (((x * 31 + y) * 31 + width) * 31 + height) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "WorldArea(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", plane=" + plane + ")";
	}
}
