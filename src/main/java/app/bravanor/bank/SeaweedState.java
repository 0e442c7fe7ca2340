/*
 * A seaweed patch can only be set to giant seaweed, which is planted with SEAWEED_SPORE.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's seaweed patch is planted with.
 */
@Getter
@RequiredArgsConstructor
public enum SeaweedState implements PatchProvider
{
	GIANT_SEAWEED(BravanorConsumable.SEAWEED_SPORE);

	private final BravanorConsumable patchData;
}
