// Stand-in for the game client's API: a panel title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public final class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	private TitleComponent(String text, Color color)
	{
		this.text = text;
		this.color = color;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getText()
	{
		return text;
	}

	public Color getColor()
	{
		return color;
	}

	@Override
	public String toString()
	{
		return String.valueOf(text);
	}

	public static final class Builder
	{
		private String text;
		private Color color = Color.WHITE;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
