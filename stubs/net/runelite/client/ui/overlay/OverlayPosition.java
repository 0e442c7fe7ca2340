// Stand-in for the game client's API: where an overlay is placed on screen.
package net.runelite.client.ui.overlay;

/**
 * Only two positions.
 */
public enum OverlayPosition
{
	DYNAMIC,
	TOP_LEFT
}
