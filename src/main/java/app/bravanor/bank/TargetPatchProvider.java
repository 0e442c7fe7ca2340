/*
 * Lets a task ask which patch and location to work and whether it is on.
 */
package app.bravanor.bank;

/**
 * getPatch may return null when nothing is configured or no patch matches.
 */
public interface TargetPatchProvider
{
	FarmingPatch getPatch();
	boolean isEnabled();
	FarmingRegion getLocation();
}
