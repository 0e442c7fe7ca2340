/*
 * One bait kind with two accepted item ids, read through getItemId and getAltItemId.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seeds a bird house is baited with; either of the two items will do.
 */
@Getter
@RequiredArgsConstructor
public enum BravanorSeed
{
	HOPS(5305, 5306);

	private final int itemId;
	private final int altItemId;
}
