/*
 * Seeds a bravanor spot by using a matching stackable inventory item on the spot's object once its
 * distance to the local player is at most 16, then adds the spot to the farm state's skipped
 * spots. Its table is laid out unlike the bin tasks: constants[0] is 1 and constants[1] is 0, so
 * here `constants[0] != 0` means true and `constants[1] != 0` means false. The string table is
 * filled only after the constants, because its size, its index and the DES key length all come
 * from them.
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

@TaskDesc(name = "Seeding bravanor", priority = 5)
public class SeedBravanorTask extends BravanorTask {

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean processPatch(BravaNorSpace spot) {
        TileObject object = farmState.findSpotObject(spot);
        // The test is !isGreater, so a distance of exactly 16 still passes while 17 returns false.
        if (isNotNull(object) && !isGreater(object.distanceTo(Players.getLocal()), constants[2])) {
            // The item must be stackable and its lower-cased name must contain
            // strings[constants[1]], that is index 0, the only decoded keyword.
            Item seed = Inventory.getFirst(i -> isNonZero(i.isStackable() ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(
                    strings[constants[1]]) ? 1 : 0));
            if (isNotNull(seed)) {
                seed.useOn(object);
                // Recording the spot follows the use and the method returns true; with no such
                // item it returns false and the spot stays unrecorded.
                farmState.getSkippedSpots().add(spot);
                return constants[0] != 0;
            }
            return constants[1] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {
        strings = new String[constants[0]];
        strings[constants[1]] = decrypt("", "");
    }

    // Obfuscated integer constants used throughout the class
    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        // Works out to 0x36 & ~0x36, which is 0.
        constants[1] = (0xEA ^ 0x94 ^ (0x5E ^ 0x16)) & (0x43 ^ 0x3 ^ (0x6A ^ 0x1C) ^ -" ".length());
        constants[2] = 0x34 ^ 0x24;
        constants[3] = 0x1E ^ 0x16;
        constants[4] = "  ".length();
    }

    @Inject
    protected SeedBravanorTask(SquireFarmer farmer, SquireFarmerConfig config, BravanorTracker tracker) {
        // Hands the base class a one-element array holding BravanorState.BUILT.
        super(farmer, config, tracker, new BravanorState[]{BravanorState.BUILT});
    }

    // Decrypts a Base64-encoded DES string constant
    private static String decrypt(String encoded, String key) {
        try {
            // Hashes the key, keeps constants[3] = 8 bytes as the DES key and decrypts with mode
            // constants[4] = 2, Cipher.DECRYPT_MODE; any exception is printed and null is
            // returned.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key
                    .getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no initializer, so the values set by the earlier static block are not reset when this
     * declaration is reached.
     */
    private static int[] constants;

    private static boolean isGreater(int value, int threshold) {
        return value > threshold;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

}
