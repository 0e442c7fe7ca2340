package app.bravanor.bank;

class PatchTypeSwitchMap
{
	/**
	 * Indexed by PatchType ordinal; the six listed types get case numbers 1–6, and any other type
	 * stays 0.
	 */
	static final int[] $SwitchMap$app$bravanor$bank$PatchType;

	static
	{
		$SwitchMap$app$bravanor$bank$PatchType = new int[PatchType.values().length];
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.FLOWER.ordinal()] = 1;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.HERB.ordinal()] = 2;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.ALLOTMENT.ordinal()] = 3;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.BUSH.ordinal()] = 4;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.SEAWEED.ordinal()] = 5;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType.GRAPES.ordinal()] = 6;
	}
}
