package app.bravanor.bank;

/**
 * getPatch may return null when nothing is configured or no patch matches.
 */
public interface PatchProvider2
{
	FarmingPatch getPatch();
	boolean isEnabled();
	FarmingRegion getLocation();
}
