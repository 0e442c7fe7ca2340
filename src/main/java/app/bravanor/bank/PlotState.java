/*
 * Maps each allotment crop a location can be set to onto the consumable that plants it, which
 * getPatchData returns for PatchProvider.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's allotment patch is planted with.
 */
@Getter
@RequiredArgsConstructor
public enum PlotState implements PatchProvider
{
	POTATO(BravanorConsumable.POTATO_SEED),
	ONION(BravanorConsumable.ONION_SEED);

	private final BravanorConsumable patchData;
}
