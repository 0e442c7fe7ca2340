/*
 * HERBS is the category that FarmPlanner.isHerbRun checks for.
 */
package app.bravanor.bank;

/**
 * The kinds of run the plug-in does, in the order they are chosen.
 */
public enum FarmCategory
{
	HERBS,
	BIRD_HOUSE
}
