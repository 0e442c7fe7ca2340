/*
 * The single grape-vine planting, naming its seed through PatchProvider.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's grape vine patch is planted with.
 */
@Getter
@RequiredArgsConstructor
public enum GrapeState implements PatchProvider
{
	GRAPE(BravanorConsumable.GRAPE_SEED);

	private final BravanorConsumable patchData;
}
