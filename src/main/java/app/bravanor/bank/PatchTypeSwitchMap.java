package app.bravanor.bank;

public class PatchTypeSwitchMap
{
    private static int[] constants;

    public static final int[] $SwitchMap$app$bravanor$bank$PatchType;

    static {
        initConstants();
        $SwitchMap$app$bravanor$bank$PatchType = new int[FarmCategory.values().length];
        try {
            $SwitchMap$app$bravanor$bank$PatchType[FarmCategory.HERBS.ordinal()] = constants[0];
        } catch (NoSuchFieldError e) {
            // constant missing from the enum at runtime
        }
        try {
            $SwitchMap$app$bravanor$bank$PatchType[FarmCategory.BIRD_HOUSE.ordinal()] = constants[1];
        } catch (NoSuchFieldError e) {
            // constant missing from the enum at runtime
        }
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = "  ".length();
    }
}
