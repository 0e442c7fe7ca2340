package app.bravanor.bank;

class PatchTypeSwitchMap3
{
	/**
	 * Indexed by PatchType ordinal; the six listed types get case numbers 1–6, and any other type
	 * stays 0.
	 */
	static final int[] $SwitchMap$app$bravanor$bank$PatchType;

	static
	{
		$SwitchMap$app$bravanor$bank$PatchType = new int[PatchType2.values().length];
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.FLOWER.ordinal()] = 1;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.HERB.ordinal()] = 2;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.ALLOTMENT.ordinal()] = 3;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.BUSH.ordinal()] = 4;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.SEAWEED.ordinal()] = 5;
		$SwitchMap$app$bravanor$bank$PatchType[PatchType2.GRAPES.ordinal()] = 6;
	}
}
