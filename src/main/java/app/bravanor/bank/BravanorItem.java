/*
 * Item ids of bird-house loot, the nest kinds and raw bird meat, each read through getItemId.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What emptying a bird house yields and is banked afterwards.
 */
@Getter
@RequiredArgsConstructor
public enum BravanorItem
{
	BIRD_NEST_EGG_RED(5070),
	BIRD_NEST_EGG_GREEN(5071),
	BIRD_NEST_EGG_BLUE(5072),
	BIRD_NEST_SEEDS(5073),
	BIRD_NEST_RING(5074),
	BIRD_NEST_EMPTY(5075),
	BIRD_NEST_WYSON(7413),
	RAW_BIRD_MEAT(9978);

	private final int itemId;
}
