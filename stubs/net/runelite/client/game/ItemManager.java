// Stand-in for the game client's API: the item manager (the plug-in only holds it).
package net.runelite.client.game;

import javax.inject.Singleton;

/**
 * Has no methods.
 */
@Singleton
public class ItemManager
{
}
