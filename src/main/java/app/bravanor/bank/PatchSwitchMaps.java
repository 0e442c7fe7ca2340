/*
 * Maps PatchType and CompostType ordinals to case numbers 1 to 4 so the arrays can be indexed by
 * ordinal, and constants not listed stay 0.
 */
package app.bravanor.bank;

class PatchSwitchMaps
{
	static final int[] $SwitchMap$app$bravanor$bank$CompostType;
	private static int[] ordinalTable;
	static final int[] $SwitchMap$app$bravanor$bank$PatchType;

	static
	{
		initOrdinalTable();
		$SwitchMap$app$bravanor$bank$PatchType = new int[PatchType.values().length];
		// Each assignment is caught separately. An enum constant missing at run time raises
		// NoSuchFieldError and leaves only its own slot at 0.
		try
		{
			$SwitchMap$app$bravanor$bank$PatchType[PatchType.ALLOTMENT.ordinal()] = ordinalTable[0];
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			$SwitchMap$app$bravanor$bank$PatchType[PatchType.HERB.ordinal()] = ordinalTable[1];
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			$SwitchMap$app$bravanor$bank$PatchType[PatchType.FLOWER.ordinal()] = ordinalTable[2];
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			$SwitchMap$app$bravanor$bank$PatchType[PatchType.BUSH.ordinal()] = ordinalTable[3];
		}
		catch (NoSuchFieldError ignored)
		{
		}
		$SwitchMap$app$bravanor$bank$CompostType = new int[CompostType.values().length];
		try
		{
			$SwitchMap$app$bravanor$bank$CompostType[CompostType.SUPERCOMPOST.ordinal()] = ordinalTable[0];
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			$SwitchMap$app$bravanor$bank$CompostType[CompostType.ULTRACOMPOST.ordinal()] = ordinalTable[1];
		}
		catch (NoSuchFieldError ignored)
		{
		}
	}

	private static void initOrdinalTable()
	{
		ordinalTable = new int[4];
		ordinalTable[0] = 1;
		ordinalTable[1] = 2;
		ordinalTable[2] = 3;
		ordinalTable[3] = 4;
	}
}
