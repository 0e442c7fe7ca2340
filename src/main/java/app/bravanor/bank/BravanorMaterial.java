/*
 * Item ids of the nine log kinds a bird house can be built from.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The logs a bird house is built from.
 */
@Getter
@RequiredArgsConstructor
public enum BravanorMaterial
{
	LOGS(1511),
	OAK_LOGS(1521),
	WILLOW_LOGS(1519),
	TEAK_LOGS(6333),
	MAPLE_LOGS(1517),
	MAHOGANY_LOGS(6332),
	YEW_LOGS(1515),
	MAGIC_LOGS(1513),
	REDWOOD_LOGS(19669);

	private final int itemId;
}
