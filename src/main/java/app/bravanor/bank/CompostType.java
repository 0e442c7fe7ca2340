/*
 * Pairs each compost type with the harvestable bin state that yields it and with its giant-bin
 * produce. fromProduce matches either produce, so a normal or a giant bin resolves to the same
 * type; any other produce gives null.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The compost a run makes and uses; its stage is the ready bin that yields it.
 */
@RequiredArgsConstructor
public enum CompostType
{
	/**
	 * FarmPlanner.getSupplyCounts reads this stage's produce item id to choose the leprechaun
	 * bucket.
	 */
	COMPOST(new PatchState(Produce.COMPOST, CropState.HARVESTABLE, 2), Produce.GIANT_COMPOST),
	SUPERCOMPOST(new PatchState(Produce.SUPERCOMPOST, CropState.HARVESTABLE, 2), Produce.GIANT_SUPERCOMPOST),
	ULTRACOMPOST(new PatchState(Produce.ULTRACOMPOST, CropState.HARVESTABLE, 2), Produce.GIANT_ULTRACOMPOST);

	@Getter
	private final PatchState stage;
	private final Produce giantProduce;

	public static CompostType fromProduce(Produce produce)
	{
		for (CompostType type : values())
		{
			if (type.stage.getProduce() == produce || type.giantProduce == produce)
			{
				return type;
			}
		}
		return null;
	}
}
