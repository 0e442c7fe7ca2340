/*
 * Decides on each run whether the bird house work needs a bank trip, and if so takes one banking
 * action. run returns false when bird houses are disabled, the farmer's current task is another
 * category, the tracker has no target spot, or the inventory is already stocked. Otherwise it
 * makes one deposit or withdrawal while the bank is open, opens the bank, or walks to the nearest
 * common bank, and returns true. Static int and string tables, filled once when the class loads,
 * supply the ids, counts and item names used throughout.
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

@TaskDesc(name = "Banking for bravanor stuff", priority = 10, blocking = true)
public class BravanorBankTask extends Task {

    private final SquireFarmer farmer;
    protected final BravanorTracker tracker;
    protected final SquireFarmerConfig config;

    @Override
    public boolean run() {
        // config flag false maps to 0, so the task reports false and does nothing.
        if (isZero(config.birdhouses_enabled() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Compares by identity, which is exact for enum constants.
        if (notSame(farmer.getCurrentTask(), FarmCategory.BIRD_HOUSE)) {
            return constants[0] != 0;
        }

        if (isNull(tracker.findTargetSpot())) {
            return constants[0] != 0;
        }

        // usingConsumable becomes 1 if any one BravanorConsumable id is in the inventory, else 0;
        // it is reused both in the skip test and in the deposit step.
        var usingConsumable = Stream.of(BravanorConsumable.values())
                .anyMatch(it -> Inventory.contains(new int[] {it.getItemId()})) ? 1 : 0;

        if (isZero(tracker.countSeedsNeeded())) {
            // Nothing needs banking when no seeds are needed, the two tool ids together number at
            // least 2, a bravanor material is held and no consumable is carried.
            if (atLeast(Inventory.getCount(new int[] {constants[2], constants[4]}), constants[1]) && isNonZero(Inventory.contains(it -> Stream.of(BravanorMaterial.values()).anyMatch(material -> equal(material.getItemId(), it.getId()))) ? constants[3] : constants[0]) && isZero(usingConsumable)) {
                return constants[0] != 0;
            }
        }

        // While the bank is open, each run takes exactly one step. It deposits produce, then
        // consumables, then the named items, then withdraws materials, the first tool, the second
        // tool and finally the bravanor items.
        if (isNonZero(Bank.isOpen() ? constants[3] : constants[0])) {
            // Produce goes first, so consumables and materials are never handled while any produce
            // item is still carried.
            if (isNonZero(depositBravanorParts() ? constants[3] : constants[0])) {
                return constants[3] != 0;
            }

            if (isNonZero(usingConsumable)) {
                Bank.depositAll(it -> Stream.of(BravanorConsumable.values()).anyMatch(consumable -> equal(it.getId(), consumable.getItemId())));
                return constants[3] != 0;
            }

            // The check looks for the first decrypted name, but the deposit uses the second and
            // third names.
            if (isNonZero(Inventory.contains(new String[] {lookupStrings[constants[0]]}) ? constants[3] : constants[0])) {
                Bank.depositAll(new String[] {lookupStrings[constants[3]], lookupStrings[constants[1]]});
                return constants[3] != 0;
            }

            // All matching material stacks are withdrawn in one call, as items rather than notes.
            if (isZero(Inventory.contains(it -> Stream.of(BravanorMaterial.values()).anyMatch(material -> equal(material.getItemId(), it.getId()))) ? constants[3] : constants[0])) {
                Bank.withdrawAll(it -> Stream.of(BravanorMaterial.values()).anyMatch(material -> equal(material.getItemId(), it.getId())), Bank.WithdrawMode.ITEM);
                return constants[3] != 0;
            }

            // Withdraws a single unit of each tool, since constants[3] is 1.
            if (isZero(Inventory.contains(new int[] {constants[2]}) ? constants[3] : constants[0])) {
                Bank.withdraw(constants[2], constants[3], Bank.WithdrawMode.ITEM);
                return constants[3] != 0;
            }

            if (isZero(Inventory.contains(new int[] {constants[4]}) ? constants[3] : constants[0])) {
                Bank.withdraw(constants[4], constants[3], Bank.WithdrawMode.ITEM);
                return constants[3] != 0;
            }

            // The withdraw amount is the tracker's current seed shortfall, so it shrinks as seeds
            // are already held.
            var bravanorType = config.bravanor_type();

            // Withdraw items matching either id of the configured bravanor type
            Bank.withdraw(it -> !(notEqual(it.getId(), bravanorType.getItemId()) && notEqual(it.getId(), bravanorType.getAltItemId())), tracker.countSeedsNeeded(), Bank.WithdrawMode.ITEM);
            return constants[3] != 0;
        }

        // When Bank.open() reports false, the walk below runs instead, and the next run tries to
        // open again.
        if (isNonZero(Bank.open() ? constants[3] : constants[0])) {
            return constants[3] != 0;
        }

        Movement.walkTo(BankLocation.getNearestCommon());

        return constants[3] != 0;
    }

    private boolean depositBravanorParts() {
        // For each Produce type both its id and id plus 1 are checked, and the loop stops at the
        // first type found, so each call deposits at most one type.
        for (var type : Produce.values()) {
            if (isNonZero(Inventory.contains(new int[] {type.getItemId(), type.getItemId() + constants[3]}) ? constants[3] : constants[0])) {
                Bank.depositAll(type.getItemId(), type.getItemId() + constants[3]);
                return constants[3] != 0;
            }
        }
        return constants[0] != 0;
    }

    /**
     * Built by Guice, which supplies the farmer, tracker and config.
     */
    @Inject
    public BravanorBankTask(SquireFarmer farmer, BravanorTracker tracker, SquireFarmerConfig config) {
        this.farmer = farmer;
        this.tracker = tracker;
        this.config = config;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Booleans reach these helpers as constants[3] for true and constants[0] for false, that is 1
     * and 0.
     */
    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean atLeast(int i, int i2) {
        return i >= i2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean equal(int i, int i2) {
        return i == i2;
    }

    private static boolean lessThan(int i, int i2) {
        return i < i2;
    }

    private static boolean notEqual(int i, int i2) {
        return i != i2;
    }

    private static boolean notSame(Object o, Object o2) {
        return o != o2;
    }

    private static String decryptBlowfish(String input, String key) {
        try {
            // The MD5 digest gives a 16-byte key whatever the length of the key text. Mode
            // constants[1] is 2, Cipher.DECRYPT_MODE.
            var keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            var secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            var cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], secretKey);
            var base64Decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            var decrypted = cipher.doFinal(base64Decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or padding, is printed and yields null, which then
            // becomes the table entry.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String input, String key) {
        try {
            var keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, and constants[6] evaluates to 8, so copyOf keeps the first
            // half of the digest.
            var keyPadded = Arrays.copyOf(keyBytes, constants[6]);
            var secretKey = new SecretKeySpec(keyPadded, "DES");
            var cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKey);

            var base64Decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            var decrypted = cipher.doFinal(base64Decoded);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Slots 0, 1 and 3 hold 0, 2 and 1 for flags, counts and the cipher mode. Slots 2 and 4 are
     * the two tool item ids, slot 5 the string table size and slot 6 the DES key length.
     */
    private static void initIntConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 0xFFFFBEDB & 0x47FF;
        constants[3] = 1;
        constants[4] = 0xFFFFDB7F & 0x2DAB;
        constants[5] = 3;
        constants[6] = 0xFFFFFFF8 & 8;
    }

    // Item names are kept encrypted and decrypted when the class loads
    private static void initStringConstants() {
        // Each entry is indexed through constants, so this must run after initIntConstants.
        lookupStrings = new String[constants[5]];
        lookupStrings[constants[0]] = decryptBlowfish("WVQlJkML5z/jyIlSgLPJsg==", "GGZzK");
        lookupStrings[constants[3]] = decryptDes("gVM9UZFln3c=", "kwIRs");
        lookupStrings[constants[1]] = decryptBlowfish("ILomFtf9neO+BCxvEz7R7Q==", "MXzIZ");
    }

    private static int[] constants;
    private static String[] lookupStrings;

    static {
        // The order matters: the string table and both decrypt methods read constants, which would
        // still be null if the calls were swapped.
        initIntConstants();
        initStringConstants();
    }
}
