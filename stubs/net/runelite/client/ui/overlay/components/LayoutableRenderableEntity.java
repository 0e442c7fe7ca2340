// Stand-in for the game client's API: a line of a panel; toString() is its text.
package net.runelite.client.ui.overlay.components;

/**
 * Declares no methods.
 */
public interface LayoutableRenderableEntity
{
}
