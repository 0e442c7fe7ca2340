/*
 * Decides whether a harvestable compost bin holding regular or giant compost should be treated,
 * and if so uses on the bin an inventory item whose name matches a decoded keyword. The static
 * block builds the integer table before the string table, because decrypt reads constants[2] and
 * constants[3] and initStrings indexes with constants[0] and constants[1]. Here constants[0] is 0
 * and constants[1] is 1, so every `constants[0] != 0` is false and every `constants[1] != 0` is
 * true. FarmTask.run calls needsTreatment first and then useOn.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Applying compost potion to the bin", priority = 31, blocking = true)
public class ApplyCompostTask extends FarmTask {

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean needsTreatment(FarmingPatch patch) {
        // Returns false at once when the compost-potion option is off, before the patch stage is
        // resolved.
        if (isZero(config.applyCompostPotion() ? 1 : 0)) {
            return constants[0] != 0;
        }
        PatchState state = patch.resolveStage();
        Produce produce = state.getProduce();
        // The negated isNotSame is a plain identity test, so the bin qualifies only when it is
        // harvestable and its produce is exactly COMPOST or GIANT_COMPOST; any other stage or
        // produce gives false.
        return (isSame(state.getCropState(), CropState.HARVESTABLE)
                && (!isNotSame(produce, Produce.COMPOST) || isSame(produce, Produce.GIANT_COMPOST))) ?
                (constants[1] != 0) : (constants[0] != 0);
    }

    @Override
    public boolean useOn(TileObject object) {
        // The item's name is lower-cased before the contains test, so only a lower-case keyword
        // can ever match.
        Item compost = Inventory.getFirst(i -> i.getName().toLowerCase().contains(strings[constants[0]]));
        if (isNull(compost)) {
            // No matching item yields false, which FarmTask.run passes back unchanged.
            return constants[0] != 0;
        }
        compost.useOn(object);
        return constants[1] != 0;
    }

    // Obfuscated integer constants used throughout the class
    private static void initConstants() {
        // Works out to 0, 1, 8 and 2: the first entry is (211 ^ 158) = 77 masked with ~77, giving
        // 0, and 0x4C ^ 0x44 is 8.
        constants = new int[4];
        constants[0] = (208 + 17 - 49 + 35 ^ 96 + 112 - 103 + 53) & (0x7A ^ 0x22 ^ (0xB4 ^ 0xA1) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = 0x4C ^ 0x44;
        constants[3] = "  ".length();
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // Decrypts a Base64-encoded DES string constant
    private static String decrypt(String encoded, String key) {
        try {
            // The key text is hashed and the digest is cut to constants[2] = 8 bytes, the key
            // length DES needs.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key
                    .getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode constants[3] = 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }

    /**
     * Declared after the static block with no initializer, so the array built there is kept; an
     * initializer here would overwrite it, because static initializers run in textual order.
     */
    private static int[] constants;

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("", "");
    }

    @Inject
    public ApplyCompostTask(FarmPlanner planner, SquireFarmerConfig config, Client client) {
        super(planner, config, client);
    }

}
