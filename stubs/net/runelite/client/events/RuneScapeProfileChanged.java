// Stand-in for the game client's API: posted when the RS profile (account) changes.
package net.runelite.client.events;

public class RuneScapeProfileChanged
{
}
