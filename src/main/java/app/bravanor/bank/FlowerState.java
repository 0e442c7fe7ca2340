/*
 * Flower plantings, each naming through PatchProvider the seed it needs.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's flower patch is planted with.
 */
@Getter
@RequiredArgsConstructor
public enum FlowerState implements PatchProvider
{
	MARIGOLD(BravanorConsumable.MARIGOLD_SEED),
	LIMPWURT(BravanorConsumable.LIMPWURT_SEED);

	private final BravanorConsumable patchData;
}
