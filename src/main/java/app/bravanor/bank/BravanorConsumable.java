/*
 * Item ids of plantable seeds; the PatchProvider enums point at these constants, e.g.
 * HerbSeed.RANARR names RANARR_SEED with item 5295.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The seeds a patch can be planted with.
 */
@Getter
@RequiredArgsConstructor
public enum BravanorConsumable
{
	GUAM_SEED(5291),
	MARRENTILL_SEED(5292),
	TARROMIN_SEED(5293),
	HARRALANDER_SEED(5294),
	RANARR_SEED(5295),
	TOADFLAX_SEED(5296),
	IRIT_SEED(5297),
	AVANTOE_SEED(5298),
	KWUARM_SEED(5299),
	SNAPDRAGON_SEED(5300),
	CADANTINE_SEED(5301),
	LANTADYME_SEED(5302),
	DWARF_WEED_SEED(5303),
	TORSTOL_SEED(5304),
	POTATO_SEED(5318),
	ONION_SEED(5319),
	MARIGOLD_SEED(5096),
	LIMPWURT_SEED(5100),
	REDBERRY_SEED(5101),
	CADAVABERRY_SEED(5102),
	GRAPE_SEED(13657),
	SEAWEED_SPORE(21490);

	private final int itemId;
}
