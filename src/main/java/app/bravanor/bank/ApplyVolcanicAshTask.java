/*
 * Treats a harvestable compost bin holding supercompost or giant supercompost by using a stack of
 * one fixed item ID on it, but only when the stack is large enough. The quantity needed depends on
 * the target object's name: 50 if it contains the decoded keyword, 25 otherwise. Constants are
 * built before strings because xorDecode starts its indexes at constants[0]; constants[0] is 0 and
 * constants[1] is 1, so they act as false and true. FarmTask.run decides when needsTreatment and
 * useOn are called.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Applying volcanic ash", priority = 30, blocking = true)
public class ApplyVolcanicAshTask extends FarmTask {

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean useOn(TileObject object) {
        // The filter keeps only items whose ID equals constants[4], which is ~0x2B80 & 0x7FF6 =
        // 21622.
        Item ash = Inventory.getFirst(i -> isEqual(i.getId(), constants[4]) ? (constants[1] != 0) : (constants[0] != 0));
        if (isNull(ash)) {
            return constants[0] != 0;
        }
        // constants[2] is 0x71 ^ 0x43 = 50 and constants[3] is 0x54 ^ 0x4D = 25; for example a
        // matching name with 30 in the stack fails the next check and returns false without using
        // the item.
        int requiredAmount = isNonZero(object.getName().contains(strings[constants[0]]) ? 1 : 0) ? constants[2] : constants[3];
        if (isLess(ash.getQuantity(), requiredAmount)) {
            return constants[0] != 0;
        }
        ash.useOn(object);
        return constants[1] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Decodes a Base64 string XOR-ed with the given key
    private static String xorDecode(String encoded, String key) {
        // The input is first Base64-decoded and read as UTF-8; each character is then XOR-ed with
        // the key character at the same position modulo the key length, so a 3-character key
        // repeats every 3 characters.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isLess(index, length)) {
            char current = chars[index];
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (((0x2C ^ 0x6C) & ~(0xB1 ^ 0xC1)) == "   ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = xorDecode("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isEqual(int i1, int i2) {
        return i1 == i2;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    @Inject
    public ApplyVolcanicAshTask(FarmPlanner planner, SquireFarmerConfig config, Client client) {
        super(planner, config, client);
    }

    /**
     * Declared after the static block with no initializer, so the array built there survives;
     * static initializers run in textual order and an initializer here would replace it.
     */
    private static int[] constants;

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Obfuscated integer constants used throughout the class
    private static void initConstants() {
        constants = new int[5];
        constants[0] = (8 ^ 0x6B) & ~(0xA5 ^ 0xC6);
        constants[1] = " ".length();
        constants[2] = 0x31 ^ 0x40 ^ (0x1F ^ 0x5C);
        constants[3] = 0x3B ^ 0x6F ^ (0x88 ^ 0xC5);
        constants[4] = ~0x2B80 & 0x7FF6;
    }

    private static boolean isLess(int value, int threshold) {
        return value < threshold;
    }

    @Override
    public boolean needsTreatment(FarmingPatch patch) {
        // With the volcanic-ash option off the result is false before the patch is inspected.
        if (isZero(config.applyVolcanicAsh() ? 1 : 0)) {
            return constants[0] != 0;
        }
        PatchState state = patch.resolveStage();
        Produce produce = state.getProduce();
        // Qualifies only when harvestable with produce exactly SUPERCOMPOST or GIANT_SUPERCOMPOST;
        // everything else returns false.
        return (isSame(state.getCropState(), CropState.HARVESTABLE)
                && (!isNotSame(produce, Produce.SUPERCOMPOST) || isSame(produce, Produce.GIANT_SUPERCOMPOST))) ?
                (constants[1] != 0) : (constants[0] != 0);
    }

}
