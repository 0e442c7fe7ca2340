/*
 * Patch kinds and the decoding of a patch's varbit value. getState tries bins first, then the weed
 * values, then the ranges of each Produce of this kind, and at last diseased or dead herbs. Each
 * kind also records its bin object name, whether harvesting empties it, and its PatchInfo group.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kinds of farming patch. {@link #getState(int)} reads a patch varbit value.
 */
@Getter
@RequiredArgsConstructor
public enum PatchType
{
	ALLOTMENT(null, true, PatchInfo.ALLOTMENT),
	HERB(null, true, PatchInfo.HERB),
	FLOWER(null, true, PatchInfo.FLOWER),
	BUSH(null, false, PatchInfo.BUSH),
	SEAWEED(null, true, PatchInfo.SPECIAL),
	GRAPES(null, false, PatchInfo.SPECIAL),
	TREE(null, false, PatchInfo.TREE),
	COMPOST("Compost Bin", false, PatchInfo.SPECIAL),
	GIANT_COMPOST("Big Compost Bin", false, PatchInfo.SPECIAL);

	// herb values from 128 are diseased herbs, from 170 dead ones, up to 191
	private static final int HERB_DISEASED = 128;
	private static final int HERB_DEAD = 170;
	private static final int HERB_LAST = 191;
	// a compost bin is empty at 0 and takes up to 15 compostables before it is closed
	private static final int BIN_FULL = 15;

	/** The object name of a compost bin; null for the other kinds. */
	private final String name;
	/** Whether harvesting empties the patch. */
	private final boolean cleared;
	private final PatchInfo info;

	/**
	 * The produce, crop state and stage a varbit value means for this kind; null for a value it
	 * does not know.
	 */
	public PatchState getState(int value)
	{
		final boolean bin = this == COMPOST || this == GIANT_COMPOST;
		// An empty bin has null produce, so callers must test the crop state before reading the
		// produce.
		if (bin && value == 0)
		{
			return new PatchState(null, CropState.EMPTY, 0);
		}
		if (bin && value > 0 && value <= BIN_FULL)
		{
			return new PatchState(Produce.COMPOST, CropState.FILLING, value);
		}
		// For any other kind, values 0 to 3 are weeds with the stage counting up as the value
		// falls: 0 gives stage 3 and 3 gives stage 0.
		if (!bin && value >= 0 && value <= 3)
		{
			return new PatchState(Produce.WEEDS, CropState.GROWING, 3 - value);
		}
		// The first produce of this kind whose range holds the value wins; a produce with a
		// negative first value is never matched.
		for (Produce produce : Produce.values())
		{
			if (produce.getPatchType() != this || produce.getFirstValue() < 0)
			{
				continue;
			}
			final int offset = value - produce.getFirstValue();
			// E.g. first value 10 with 4 stages: 10 to 13 are growing at stages 0 to 3; with a
			// yield of 3, 14 to 16 are harvestable at stage 4, and a yield of 0 still leaves one
			// harvestable value.
			if (offset >= 0 && offset < produce.getStageCount())
			{
				return new PatchState(produce, CropState.GROWING, offset);
			}
			if (offset >= produce.getStageCount() && offset < produce.getStageCount() + Math.max(1, produce.getHarvestYield()))
			{
				return new PatchState(produce, CropState.HARVESTABLE, produce.getStageCount());
			}
		}
		// Herb values not matched above run 128 to 169 diseased and 170 to 191 dead, the stage
		// cycling 1 to 3: 131 gives diseased stage 1, and 172 gives dead stage 3.
		if (this == HERB && value >= HERB_DISEASED && value <= HERB_LAST)
		{
			final boolean dead = value >= HERB_DEAD;
			return new PatchState(Produce.ANYHERB, dead ? CropState.DEAD : CropState.DISEASED,
				(value - (dead ? HERB_DEAD : HERB_DISEASED)) % 3 + 1);
		}
		return null;
	}
}
