/*
 * Herb plantings, each naming its seed through PatchProvider; the planner counts seeds by the item
 * id of that seed.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What a location's herb patch is planted with; NOTHING and DEFAULT plant nothing.
 */
@Getter
@RequiredArgsConstructor
public enum HerbSeed implements PatchProvider
{
	/**
	 * These two carry a null BravanorConsumable, unlike every other constant, so code reading the
	 * seed of NOTHING or DEFAULT gets null.
	 */
	NOTHING(null),
	DEFAULT(null),
	GUAM(BravanorConsumable.GUAM_SEED),
	MARRENTILL(BravanorConsumable.MARRENTILL_SEED),
	TARROMIN(BravanorConsumable.TARROMIN_SEED),
	HARRALANDER(BravanorConsumable.HARRALANDER_SEED),
	RANARR(BravanorConsumable.RANARR_SEED),
	TOADFLAX(BravanorConsumable.TOADFLAX_SEED),
	IRIT(BravanorConsumable.IRIT_SEED),
	AVANTOE(BravanorConsumable.AVANTOE_SEED),
	KWUARM(BravanorConsumable.KWUARM_SEED),
	SNAPDRAGON(BravanorConsumable.SNAPDRAGON_SEED),
	CADANTINE(BravanorConsumable.CADANTINE_SEED),
	LANTADYME(BravanorConsumable.LANTADYME_SEED),
	DWARF_WEED(BravanorConsumable.DWARF_WEED_SEED),
	TORSTOL(BravanorConsumable.TORSTOL_SEED);

	private final BravanorConsumable patchData;
}
