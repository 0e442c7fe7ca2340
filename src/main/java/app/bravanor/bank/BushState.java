/*
 * Bush plantings, each naming through PatchProvider the seed it needs.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's bush patch is planted with.
 */
@Getter
@RequiredArgsConstructor
public enum BushState implements PatchProvider
{
	REDBERRY(BravanorConsumable.REDBERRY_SEED),
	CADAVABERRY(BravanorConsumable.CADAVABERRY_SEED);

	private final BravanorConsumable patchData;
}
