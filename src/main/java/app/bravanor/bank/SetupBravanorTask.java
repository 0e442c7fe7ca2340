/*
 * Prepares an empty bravanor spot whose distance to the local player is at most 16, in one of two
 * ways. If the inventory holds the item with fixed ID constants[3], a material whose name ends
 * with a decoded suffix is used on that item and a short sleep follows. Otherwise, if some item
 * name contains another decoded keyword, the spot object is interacted with using a decoded action
 * name. As in SeedBravanorTask, constants[0] is 1 and constants[1] is 0, reading as true and
 * false.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Setting up bravanor", priority = 5)
public class SetupBravanorTask extends BravanorTask {

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean processPatch(BravaNorSpace spot) {
        TileObject object = farmState.findSpotObject(spot);
        if (isNotNull(object) && !isGreater(object.distanceTo(Players.getLocal()), constants[2])) {
            // constants[3] works out to -0x4502 & 0x6759 = 8792; this lookup is by ID, not by
            // name.
            Item seed = Inventory.getFirst(constants[3]);
            if (isNotNull(seed)) {
                // The suffix is strings[constants[4]], index 2, compared with the lower-cased item
                // name.
                Item material = Inventory.getFirst(i -> i.getName().toLowerCase().endsWith(strings[constants[4]]));
                if (isNotNull(material)) {
                    material.useOn(seed);
                    // sleep is given constants[4], which is 2, before the task reports success.
                    sleep(constants[4]);
                    return constants[0] != 0;
                }
                // Holding the ID item but no material returns false without touching the spot.
                return constants[1] != 0;
            }
            // With no item whose name contains strings[constants[0]], index 1, the interact branch
            // is skipped and false is returned.
            if (isZero(Inventory.contains(i -> i.getName().toLowerCase()
                    .contains(strings[constants[0]])) ? 1 : 0)) {
                return constants[1] != 0;
            }
            // The action name is strings[constants[1]], index 0.
            object.interact(strings[constants[1]]);
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    private static void initStrings() {
        // constants[5] = 3 sizes the array for indexes 0, 1 and 2.
        strings = new String[constants[5]];
        strings[constants[1]] = decrypt("", "");
        strings[constants[0]] = decrypt("", "");
        strings[constants[4]] = decrypt("", "");
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Decrypts a Base64-encoded DES string constant
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes
                    (StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isGreater(int value, int threshold) {
        return value > threshold;
    }

    // Obfuscated integer constants used throughout the class
    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length();
        constants[1] = (0x7E ^ 0x15 ^ (0xB7 ^ 0x8C)) & (0x27 ^ 0x1E ^ (0xAA ^ 0xC3) ^ -" ".length());
        constants[2] = 0x66 ^ 0x76;
        constants[3] = -(~0x124D & 0x574F) & (~0x24 & 0x677D);
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 0x46 ^ 0x3B ^ (0x51 ^ 0x24);
    }

    /**
     * Has no initializer, so the array built by the earlier static block is kept.
     */
    private static int[] constants;

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Inject
    protected SetupBravanorTask(SquireFarmer farmer, SquireFarmerConfig config, BravanorTracker tracker) {
        // Hands the base class a one-element array holding BravanorState.EMPTY.
        super(farmer, config, tracker, new BravanorState[]{BravanorState.EMPTY});
    }

}
