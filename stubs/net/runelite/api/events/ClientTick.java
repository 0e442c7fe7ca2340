// Stand-in for the game client's API: posted once per client frame.
package net.runelite.api.events;

public class ClientTick
{
}
