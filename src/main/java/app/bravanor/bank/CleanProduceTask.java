/*
 * Runs one step of a task that, while the local player is idle, looks for an inventory item
 * offering a particular action and, if one exists, interacts with matching items in bulk through
 * interactWithItems. Action names live in stringConstants, and every index, count and boolean used
 * here comes from intConstants. The static initializer fills both tables and must run initInts
 * before initStrings, because initStrings sizes and indexes its array from intConstants.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

/**
 * This task interacts with inventory items offering the matching action.
 */
@TaskDesc(name = "Cleaning produce", priority = 21)
public class CleanProduceTask extends PatchTask {
    @Inject
    public CleanProduceTask(FarmPlanner planner,
                     SquireFarmerConfig config,
                     Client client) {
        super(planner, config, client);
    }


    /**
     * Returns false (intConstants[1] is 0) after pausing for an animation or when no item
     * qualifies, and true (intConstants[2] is 1) after handing matching items to
     * interactWithItems.
     */
    public boolean run() {

        // If the player is busy doing something, pause and return.
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            // Passes intConstants[3], which is 2, to the inherited sleep before reporting false.
            sleep(intConstants[3]);
            return intConstants[1] != 0;
        }

        // Stop when no inventory item offers the action.
        final Item item = Inventory.getFirst(it -> {
            // The action name is read from stringConstants index 2 (intConstants[3]) each time an
            // item is tested.
            final String ACTION = stringConstants[intConstants[3]];
            return it.hasAction(action -> ACTION.equals(action));
        });
        if (isNull(item)) {
            return intConstants[1] != 0;
        }

        // Matches items whose actions include the string at index 1 (intConstants[2]); the boolean
        // from interactWithItems is not used, and run reports true either way.
        interactWithItems(element -> {
            return element.hasAction(n -> {
                return stringConstants[intConstants[2]].equals(n);
            });
        });

        return intConstants[2] != 0;
    }


    /**
     * @param predicate the predicate to use when searching for the item
     * @return if the bot interacted with an item that matched the predicate
     */
    public static boolean interactWithItems(Predicate<Item> predicate) {
        int interactionLimit = intConstants[0];

        // Interact with all matching items within the player's inventory,
        // stopping once the interaction limit runs out.
        for (Item item : Inventory.getAll(predicate)) {
            item.interact(stringConstants[intConstants[1]]);
            // The pre-decrement counts each interaction, so the eighth one brings the limit from 1
            // to 0 and returns true at once, leaving any further matches untouched.
            if (isNonPositive(--interactionLimit)) {
                return intConstants[2] != 0;
            }
        }

        // Reached when fewer than 8 items matched; the limit is below 8 only if at least one
        // interaction happened, so no matches gives false and three matches leave 5 < 8 and give
        // true.
        return isLessThan(interactionLimit, intConstants[0]) ? intConstants[2] != 0 : intConstants[1]  != 0;
    }
    private static boolean isNull(Object obj) {
        return obj == null;
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    /**
     * Builds a three-slot array (intConstants[4] = 3): slot 0 from decryptDes, slot 1 from
     * decryptBlowfish, slot 2 from decodeString.
     */
    private static void initStrings() {
        CleanProduceTask.stringConstants = new String[CleanProduceTask.intConstants[4]];
        CleanProduceTask.stringConstants[CleanProduceTask.intConstants[1]] = decryptDes("", "");
        CleanProduceTask.stringConstants[CleanProduceTask.intConstants[2]] = decryptBlowfish("", "PHNTY");
        CleanProduceTask.stringConstants[CleanProduceTask.intConstants[3]] = decodeString("", "");
    }
    private static String decryptDes(String ciphertext, String password) {
        try {
            // DES needs an 8-byte key, so the digest of the UTF-8 password is cut or zero-padded
            // to intConstants[0] = 8 bytes by Arrays.copyOf.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 (intConstants[3]) is Cipher.DECRYPT_MODE; the input is Base64-decoded first,
            // and the plaintext bytes are read as UTF-8.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure in lookup, key setup, Base64 or decryption prints the stack trace and
            // stores null in the slot being filled.
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptBlowfish(String ciphertext, String password) {
        try {
            // Unlike decryptDes, the whole digest becomes the Blowfish key with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Base64-decodes the input, then XORs each character with the passphrase character at the same
     * position modulo the passphrase length, starting from index 0 (intConstants[1]); with a
     * three-character passphrase, the fourth character reuses passphrase index 0.
     */
    private static String decodeString(String encodedStr, String passphrase) {
        encodedStr = new String(Base64.getDecoder().decode(encodedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedStr = new StringBuilder();
        char[] passphraseChars = passphrase.toCharArray();
        int passphraseIndex = intConstants[1];
        for (char encodedChar : encodedStr.toCharArray()) {
            char decodedChar = (char) (encodedChar ^ passphraseChars[passphraseIndex % passphraseChars.length]);
            decryptedStr.append(decodedChar);
            passphraseIndex++;
        }
        return String.valueOf(decryptedStr);
    }
    private static boolean isNonPositive(int value) { return value <= 0; }
    private static boolean isNonZero(int input) {
        return input != 0;
    }
    /**
     * Fills the table with 8, 0, 1, 2 and 3, the last three taken from the lengths of one, two and
     * three spaces.
     */
    private static void initInts() {
        CleanProduceTask.intConstants = new int[5];
        CleanProduceTask.intConstants[0] = 8;
        CleanProduceTask.intConstants[1] = 0;
        CleanProduceTask.intConstants[2] = " ".length();
        CleanProduceTask.intConstants[3] = "  ".length();
        CleanProduceTask.intConstants[4] = "   ".length();
    }
    static {
        initInts();
        initStrings();
    }
    /**
     * Static and shared by every instance and helper; it is written only by the static
     * initializer.
     */
    private static int[] intConstants;
    private static String[] stringConstants;
}
