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
	public String toString()
	{
		return "WorldArea(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", plane=" + plane + ")";
	}
}
