/*
 * Banks bird house materials while bird houses are enabled, and stands aside whenever the farmer
 * is on the BIRD_HOUSE task and the tracker still has a target spot. Each run() call does at most
 * one thing and then returns true: it opens a bank, walks toward one, or deposits one group of
 * items. It returns false when there is nothing to do. The names used by the inventory checks and
 * deposits sit in itemNames, which the static initializer fills through decryptDes, xorDecode and
 * decryptDesEmptyKey after initConstants, because those calls need the constants as indexes and
 * sizes.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Depositing bravanor materials", priority = 1001, blocking = true)
public class DepositBravanorMaterialsTask extends Task {
    private final BravanorTracker farmState;
    private final SquireFarmer farmer;
    /**
     * Ten names at indexes 0 through 9. Slots 0 to 2 feed the nothing-to-deposit check and slots 3
     * to 9 feed the deposit branches. A slot filled by a DES helper is null if its decoding threw.
     */
    private static String[] itemNames;
    private static int[] constants;
    private final SquireFarmerConfig config;

    static {
        // initConstants must run first. initItemNames reads constants for the array size, the slot
        // indexes and the cipher mode, and would hit a null array otherwise.
        DepositBravanorMaterialsTask.initConstants();
        DepositBravanorMaterialsTask.initItemNames();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Decodes a Base64 string encrypted with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String data, String key) {
        try {
            // constants[8] is 8, so copyOf keeps the first 8 digest bytes, the key length DES
            // expects. Any exception from the digest lookup, cipher setup, Base64 decoding or
            // padding is printed and yields null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances with i and wraps by modulo, so a key shorter than the data repeats.
        // Both start at constants[0], which is 0.
        int keyIndex = constants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = constants[0];
        while (DepositBravanorMaterialsTask.isLessThan(i, length)) {
            char c = dataChars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initItemNames() {
        // constants[10] is 10. The index constants used below are 0 to 9 in a shuffled order
        // (constants[2] is 1, constants[3] is 2, constants[1] is 3, the rest equal their own
        // index), so every slot is written exactly once.
        itemNames = new String[constants[10]];
        DepositBravanorMaterialsTask.itemNames[constants[0]] = DepositBravanorMaterialsTask.decryptDes("", "");
        DepositBravanorMaterialsTask.itemNames[constants[2]] = DepositBravanorMaterialsTask.decryptDes("", "");
        DepositBravanorMaterialsTask.itemNames[constants[3]] = DepositBravanorMaterialsTask.decryptDes("", "");
        DepositBravanorMaterialsTask.itemNames[constants[1]] = DepositBravanorMaterialsTask.xorDecode("", "");
        DepositBravanorMaterialsTask.itemNames[constants[4]] = DepositBravanorMaterialsTask.xorDecode("", "");
        DepositBravanorMaterialsTask.itemNames[constants[5]] = DepositBravanorMaterialsTask.xorDecode("", "");
        DepositBravanorMaterialsTask.itemNames[constants[6]] = DepositBravanorMaterialsTask.xorDecode("", "");
        DepositBravanorMaterialsTask.itemNames[constants[7]] = DepositBravanorMaterialsTask.decryptDes("", "");
        DepositBravanorMaterialsTask.itemNames[constants[8]] = DepositBravanorMaterialsTask.decryptDes("", "");
        DepositBravanorMaterialsTask.itemNames[constants[9]] = DepositBravanorMaterialsTask.decryptDesEmptyKey("", "");
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    public boolean run() {
        // Every early return in this method yields false, since constants[0] is 0.
        if (DepositBravanorMaterialsTask.isZero(this.config.birdhouses_enabled() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // Gives way to the bird house task while it still has a spot to work. Once findTargetSpot
        // returns null, banking may proceed.
        if (DepositBravanorMaterialsTask.isSame(this.farmer.getCurrentTask(), FarmCategory.BIRD_HOUSE) && DepositBravanorMaterialsTask.isNotNull(this.farmState.findTargetSpot())) {
            return constants[0] != 0;
        }
        // The body runs when the bank is already open or the current task is BIRD_HOUSE. With the
        // bank closed during any other task, the method returns false without looking at the
        // inventory. For example, on BIRD_HOUSE with no target spot and the bank closed, it enters
        // and then opens or walks to a bank.
        if (!(DepositBravanorMaterialsTask.isZero(Bank.isOpen() ? 1 : 0) && DepositBravanorMaterialsTask.isNotSame(this.farmer.getCurrentTask(), FarmCategory.BIRD_HOUSE))) {
            // 1 when the inventory holds nothing this task deposits
            int nothingToDeposit = DepositBravanorMaterialsTask.isZero(Inventory.contains(item -> Stream.of(BravanorItem.values()).anyMatch(bravanorItem -> DepositBravanorMaterialsTask.isEqual(bravanorItem.getItemId(), item.getId()))) ? 1 : 0) && DepositBravanorMaterialsTask.isZero(Inventory.contains(itemNames[constants[0]], itemNames[constants[2]], itemNames[constants[3]]) ? 1 : 0) ? constants[2] : constants[0];
            if (DepositBravanorMaterialsTask.isNonZero(nothingToDeposit)) {
                return constants[0] != 0;
            }
            // Bank.open() is tried first, and the task walks toward the nearest common bank
            // location only if that call returns false. Either way true is returned, and
            // depositing waits for a later call made with the bank open.
            if (!DepositBravanorMaterialsTask.isNonZero(Bank.isOpen() ? 1 : 0)) {
                if (!DepositBravanorMaterialsTask.isNonZero(Bank.open() ? 1 : 0)) {
                    Movement.walkTo(BankLocation.getNearestCommon());
                }
                return constants[2] != 0;
            }
            // The deposit branches are tried in order and only the first match runs, so one group
            // is deposited per call. Items whose id matches any BravanorItem go first.
            if (DepositBravanorMaterialsTask.isNonZero(Inventory.contains(item -> Stream.of(BravanorItem.values()).anyMatch(bravanorItem -> DepositBravanorMaterialsTask.isEqual(bravanorItem.getItemId(), item.getId()))) ? 1 : 0)) {
                Bank.depositAll(item -> Stream.of(BravanorItem.values()).anyMatch(bravanorItem -> DepositBravanorMaterialsTask.isEqual(bravanorItem.getItemId(), item.getId())));
                return constants[2] != 0;
            }
            // Each later branch checks one name and deposits under other slots: slot 3 gates slot
            // 4, slot 5 gates slot 6, and slot 7 gates slots 8 and 9.
            if (DepositBravanorMaterialsTask.isNonZero(Inventory.contains(itemNames[constants[1]]) ? 1 : 0)) {
                Bank.depositAll(itemNames[constants[4]]);
                return constants[2] != 0;
            }
            if (DepositBravanorMaterialsTask.isNonZero(Inventory.contains(itemNames[constants[5]]) ? 1 : 0)) {
                Bank.depositAll(itemNames[constants[6]]);
                return constants[2] != 0;
            }
            if (DepositBravanorMaterialsTask.isNonZero(Inventory.contains(itemNames[constants[7]]) ? 1 : 0)) {
                Bank.depositAll(itemNames[constants[8]], itemNames[constants[9]]);
                return constants[2] != 0;
            }
            // Reached when the bank is open but none of the branch checks matched.
            return constants[0] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Same steps as decryptDes, but it uses the whole digest as the key instead of its first 8
     * bytes and names its own algorithms. Failures are also printed and return null.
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

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Inject
    public DepositBravanorMaterialsTask(SquireFarmer squireFarmer, SquireFarmerConfig squireFarmerConfig, BravanorTracker bravanorTracker) {
        this.farmer = squireFarmer;
        this.config = squireFarmerConfig;
        this.farmState = bravanorTracker;
    }

    /**
     * The values come out as constants[0] = 0, [1] = 3, [2] = 1 and [3] = 2, then [4] through [10]
     * each equal their own index. For example, [7] is (40+73-52+94) ^ (75+148-147+80) = 155 ^ 156
     * = 7, since + binds tighter than ^.
     */
    private static void initConstants() {
        constants = new int[11];
        DepositBravanorMaterialsTask.constants[0] = (0xEB ^ 0xC7) & ~(0x2C ^ 0);
        DepositBravanorMaterialsTask.constants[1] = 3;
        DepositBravanorMaterialsTask.constants[2] = 1;
        DepositBravanorMaterialsTask.constants[3] = 2;
        DepositBravanorMaterialsTask.constants[4] = 0x60 ^ 0x5E ^ (0x28 ^ 0x12);
        DepositBravanorMaterialsTask.constants[5] = 0x98 ^ 0x9D;
        DepositBravanorMaterialsTask.constants[6] = 0xF ^ 5 ^ (0x1E ^ 0x12);
        DepositBravanorMaterialsTask.constants[7] = 40 + 73 - 52 + 94 ^ 75 + 148 - 147 + 80;
        DepositBravanorMaterialsTask.constants[8] = 0x57 ^ 0x5F;
        DepositBravanorMaterialsTask.constants[9] = 0x2A ^ 0xE ^ (0x21 ^ 0xC);
        DepositBravanorMaterialsTask.constants[10] = 0x27 ^ 0x13 ^ (0x13 ^ 0x2D);
    }
}
