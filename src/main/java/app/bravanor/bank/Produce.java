/*
 * Holds one row per growable produce with its patch kind, item id, varbit layout, stage timing and
 * yields. fromId and fromName scan values() in declaration order and return the first match, or
 * null when nothing matches. The planner's predictions read firstValue, stageCount and
 * growingTicks to place a varbit value on a stage and time what is left.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * What grows in a patch. A patch's varbit holds {@code firstValue} up to {@code firstValue + stageCount - 1}
 * while it grows (stage = value - firstValue), then one value for each harvest it still yields
 * (at least one). Growth is counted in minutes per stage. WEEDS and ANYHERB have no values of their
 * own: the patch kinds give those.
 */
@Getter
@RequiredArgsConstructor
public enum Produce
{
	/**
	 * ANYHERB's item id is -1, so fromId(-1) returns it; WEEDS is found under 6055, and neither
	 * has a firstValue to read a stage from.
	 */
	WEEDS("Weeds", null, 6055, -1, 4, 5, 0, 0, 0),
	ANYHERB("Any herb", PatchType.HERB, -1, -1, 4, 20, 0, 0, 3),
	GUAM("Guam", PatchType.HERB, 199, 4, 4, 20, 0, 0, 3),
	MARRENTILL("Marrentill", PatchType.HERB, 201, 11, 4, 20, 0, 0, 3),
	TARROMIN("Tarromin", PatchType.HERB, 203, 18, 4, 20, 0, 0, 3),
	HARRALANDER("Harralander", PatchType.HERB, 205, 25, 4, 20, 0, 0, 3),
	/**
	 * Worked layout: RANARR grows through values 32 to 35, so 33 is stage 1 of 4, and at 20
	 * minutes per stage the crop is done 3 × 20 × 60 = 3600 seconds later, as the planner test
	 * checks.
	 */
	RANARR("Ranarr", PatchType.HERB, 207, 32, 4, 20, 0, 0, 3),
	TOADFLAX("Toadflax", PatchType.HERB, 3049, 39, 4, 20, 0, 0, 3),
	IRIT("Irit", PatchType.HERB, 209, 46, 4, 20, 0, 0, 3),
	AVANTOE("Avantoe", PatchType.HERB, 211, 53, 4, 20, 0, 0, 3),
	KWUARM("Kwuarm", PatchType.HERB, 213, 60, 4, 20, 0, 0, 3),
	SNAPDRAGON("Snapdragon", PatchType.HERB, 3051, 67, 4, 20, 0, 0, 3),
	CADANTINE("Cadantine", PatchType.HERB, 215, 74, 4, 20, 0, 0, 3),
	LANTADYME("Lantadyme", PatchType.HERB, 2485, 81, 4, 20, 0, 0, 3),
	DWARF_WEED("Dwarf weed", PatchType.HERB, 217, 88, 4, 20, 0, 0, 3),
	TORSTOL("Torstol", PatchType.HERB, 219, 95, 4, 20, 0, 0, 3),
	POTATO("Potato", PatchType.ALLOTMENT, 1942, 6, 4, 10, 0, 0, 3),
	ONION("Onion", PatchType.ALLOTMENT, 1957, 13, 4, 10, 0, 0, 3),
	MARIGOLD("Marigold", PatchType.FLOWER, 6010, 8, 4, 5, 0, 0, 1),
	LIMPWURT("Limpwurt", PatchType.FLOWER, 225, 32, 4, 5, 0, 0, 1),
	REDBERRIES("Redberries", PatchType.BUSH, 1951, 5, 5, 20, 20, 0, 5),
	CADAVABERRIES("Cadava berries", PatchType.BUSH, 753, 15, 6, 20, 20, 0, 5),
	GRAPE("Grapes", PatchType.GRAPES, 1987, 2, 7, 5, 0, 0, 5),
	GIANT_SEAWEED("Giant seaweed", PatchType.SEAWEED, 21504, 4, 4, 10, 0, 0, 3),
	COMPOST("Compost", PatchType.COMPOST, 6032, 16, 2, 45, 0, 0, 15),
	SUPERCOMPOST("Supercompost", PatchType.COMPOST, 6034, 48, 2, 45, 0, 0, 15),
	ULTRACOMPOST("Ultracompost", PatchType.COMPOST, 21483, 80, 2, 45, 0, 0, 15),
	/**
	 * The giant entries repeat the ids and names of COMPOST, SUPERCOMPOST and ULTRACOMPOST, so
	 * both lookups return the plain entry declared above; moving these rows up would change what
	 * the lookups return.
	 */
	GIANT_COMPOST("Compost", PatchType.GIANT_COMPOST, 6032, 16, 2, 45, 0, 0, 30),
	GIANT_SUPERCOMPOST("Supercompost", PatchType.GIANT_COMPOST, 6034, 48, 2, 45, 0, 0, 30),
	GIANT_ULTRACOMPOST("Ultracompost", PatchType.GIANT_COMPOST, 21483, 80, 2, 45, 0, 0, 30);

	private final String name;
	private final PatchType patchType;
	private final int itemId;
	private final int firstValue;
	private final int stageCount;
	private final int growingTicks;
	private final int harvestTicks;
	private final int growingYield;
	private final int harvestYield;

	/**
	 * The id a produce is kept under: the item it yields.
	 */
	public int getId()
	{
		return itemId;
	}

	/**
	 * Unknown ids give null.
	 */
	public static Produce fromId(int id)
	{
		for (Produce produce : values())
		{
			if (produce.getId() == id)
			{
				return produce;
			}
		}
		return null;
	}

	/**
	 * Case is ignored, so "ranarr" finds RANARR; a null name matches nothing, because
	 * equalsIgnoreCase(null) is false, and gives null.
	 */
	public static Produce fromName(String name)
	{
		for (Produce produce : values())
		{
			if (produce.name.equalsIgnoreCase(name))
			{
				return produce;
			}
		}
		return null;
	}
}
