/*
 * Handles bird house spots in the SEEDED state. The base run() checks the task, config, target
 * spot and state, and then processPatch acts on the spot once the tracker reports it due. When the
 * spot's object is within 16 of the local player, it either interacts with the object or, if an
 * open dialog offers an option containing strings[0], marks the spot skipped and delays its timer.
 * Constants and strings are built in the static initializer, constants first because initStrings
 * uses them for the array size and slot indexes.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name="Emptying bravanor", priority=5)
public class EmptyBravanorTask
extends BravanorTask {
    private static String[] strings;
    /**
     * The values are [0] = 1, [1] = 0 (0x40 masked by ~0x6A), [2] = 16 (0x40 ^ 0x50) and [3] = 2.
     * So constants[1] != 0 means false and constants[0] != 0 means true.
     */
    private static int[] constants;

    static {
        EmptyBravanorTask.initConstants();
        EmptyBravanorTask.initStrings();
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    private static void initStrings() {
        // Two slots: strings[0] is matched against dialog options and strings[1] is the
        // interaction action. strings[0] is null if decryptDesEmptyKey threw.
        strings = new String[constants[3]];
        EmptyBravanorTask.strings[constants[1]] = EmptyBravanorTask.xorDecode("", "");
        EmptyBravanorTask.strings[constants[0]] = EmptyBravanorTask.decryptDesEmptyKey("", "");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[4];
        EmptyBravanorTask.constants[0] = 1;
        EmptyBravanorTask.constants[1] = (0x87 ^ 0xC7) & ~(168 ^ 0xC2);
        EmptyBravanorTask.constants[2] = 0x48 ^ 8 ^ (0x24 ^ 0x74);
        EmptyBravanorTask.constants[3] = 2;
    }

    @Override
    public boolean processPatch(BravaNorSpace bravaNorSpace) {
        boolean result;
        // A spot that is not yet due returns false before any object lookup.
        boolean notDue = EmptyBravanorTask.isZero(this.farmState.isSpotDue(bravaNorSpace) ? 1 : 0);
        if (notDue) {
            return constants[1] != 0;
        }
        TileObject tileObject = this.farmState.findSpotObject(bravaNorSpace);
        // The object must exist and lie at most 16 (constants[2]) from the local player; a
        // distance of exactly 16 still passes. Otherwise the method falls through and returns
        // false.
        if (EmptyBravanorTask.isNotNull(tileObject) && !EmptyBravanorTask.isGreaterThan(tileObject.distanceTo(Players.getLocal()), constants[2])) {
            // Both dialog checks must pass, and hasOption tests each option through matchesOption.
            result = EmptyBravanorTask.isNonZero(Dialog.isViewingOptions() ? 1 : 0) && EmptyBravanorTask.isNonZero(Dialog.hasOption(EmptyBravanorTask::matchesOption) ? 1 : 0);
            if (result) {
                // Skip the spot and push its timer back by five minutes
                this.farmState.getSkippedSpots().add(bravaNorSpace);
                BravaNorData bravaNorData = this.farmState.getSpotStates().get(bravaNorSpace);
                this.farmState.getSpotStates().replace(bravaNorSpace, new BravaNorData(bravaNorSpace, bravaNorData.getVarp(), bravaNorData.getTimestamp() + Duration.ofMinutes(5L).toSeconds()));
                return constants[0] != 0;
            }
            // With no matching dialog option, the task interacts with the object using strings[1]
            // and reports true.
            tileObject.interact(strings[constants[1]]);
            return constants[0] != 0;
        }
        result = constants[1] != 0;
        return result;
    }

    /**
     * Decrypts in mode constants[3] (2, Cipher.DECRYPT_MODE) using the whole key digest. Any
     * exception is printed and null is returned.
     */
    private static String decryptDesEmptyKey(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    protected EmptyBravanorTask(SquireFarmer squireFarmer, SquireFarmerConfig squireFarmerConfig, BravanorTracker bravanorTracker) {
        // Fixes the accepted states to SEEDED, so processPatch only receives spots the tracker
        // reports in that state.
        super(squireFarmer, squireFarmerConfig, bravanorTracker, BravanorState.SEEDED);
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both indexes start at constants[1], which is 0 in this class (here constants[0] is 1).
        int keyIndex = constants[1];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = constants[1];
        while (EmptyBravanorTask.isLessThan(i, length)) {
            char c = dataChars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * A substring test against strings[0], so it depends on initStrings having run.
     */
    private static boolean matchesOption(String option) {
        return option.contains(strings[constants[0]]);
    }
}
