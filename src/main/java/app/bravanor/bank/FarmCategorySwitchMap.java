/*
 * Maps each FarmCategory ordinal to a case number for switches over the enum, reading the numbers
 * from constants.
 */
package app.bravanor.bank;

public class FarmCategorySwitchMap
{
    private static int[] constants;

    public static final int[] $SwitchMap$app$bravanor$bank$FarmCategory;

    static {
        // Has to run first, because the table entries below read constants.
        initConstants();
        $SwitchMap$app$bravanor$bank$FarmCategory = new int[FarmCategory.values().length];
        // A constant absent at run time leaves its slot at zero, which matches no case.
        try {
            $SwitchMap$app$bravanor$bank$FarmCategory[FarmCategory.HERBS.ordinal()] = constants[0];
        } catch (NoSuchFieldError e) {
            // constant missing from the enum at runtime
        }
        try {
            $SwitchMap$app$bravanor$bank$FarmCategory[FarmCategory.BIRD_HOUSE.ordinal()] = constants[1];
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
