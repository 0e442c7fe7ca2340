// Stand-in for the game client's API: a panel line with left and right text.
package net.runelite.client.ui.overlay.components;

public final class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		this.left = left;
		this.right = right;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	// "left right"
	@Override
	public String toString()
	{
		return left + " " + right;
	}

	/**
	 * Lacks the client's colour and font setters.
	 */
	public static final class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
