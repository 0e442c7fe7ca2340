/*
 * Leprechaun storage entries, each with its item id and its child in the withdraw and deposit
 * widgets.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What the tool leprechaun stores, with its item and its children in the leprechaun's withdraw
 * (group 125) and deposit (group 126) widgets.
 */
@Getter
@RequiredArgsConstructor
public enum CompostBucket
{
	/**
	 * The withdraw and deposit children are equal for every item, e.g. compost uses child 10 in
	 * both groups.
	 */
	COMPOST(6032, 10, 10),
	SUPER_COMPOST(6034, 11, 11),
	ULTRA_COMPOST(21483, 12, 12),
	EMPTY_BUCKET(1925, 9, 9),
	BOTTOMLESS_BUCKET(22997, 13, 13);

	private final int itemId;
	private final int withdrawChildId;
	private final int depositChildId;
}
