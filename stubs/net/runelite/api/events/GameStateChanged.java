// Stand-in for the game client's API: posted when the game state changes.
package net.runelite.api.events;

/**
 * Carries no game state, unlike RuneLite's event.
 */
public class GameStateChanged
{
}
