// Stand-in for the game client's API: where an overlay is drawn in depth.
package net.runelite.client.ui.overlay;

/**
 * Only two layers.
 */
public enum OverlayLayer
{
	UNDER_WIDGETS,
	ABOVE_SCENE
}
