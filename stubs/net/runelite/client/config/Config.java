// Stand-in for the game client's API: marker for config interfaces.
package net.runelite.client.config;

public interface Config
{
}
