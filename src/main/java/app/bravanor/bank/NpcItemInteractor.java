/*
 * Drives a bank-style interface and the nearest NPC for compost buckets. Withdrawals and deposits
 * click a bucket's child widget with an action label chosen from the amount and bucket type; if an
 * enter-amount dialog is already open, the amount is typed in instead. useMatchingItems uses every
 * compost item in the inventory on the nearest NPC. All methods share two static tables built once
 * at class load: constants for widget ids, indices and the cipher mode, and strings for labels and
 * the NPC name.
 */
package app.bravanor.bank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class NpcItemInteractor {
    /**
     * Filled by initConstants. It supplies widget group ids, indices into strings, and the cipher
     * mode used by the decrypt helpers.
     */
    private static int[] constants;
    private static final int GROUP_ID;
    /**
     * Holds action labels and the NPC name, always indexed through constants rather than by
     * literal numbers.
     */
    private static String[] strings;

    static {
        // initConstants must run first, because initStrings and the decrypt helpers index through
        // constants. GROUP_ID is assigned only after both have run.
        initConstants();
        initStrings();
        GROUP_ID = constants[0];
    }

    /**
     * This works over two calls. With no input dialog open, it clicks the withdraw widget in group
     * constants[0], and an "X"-style label can open the amount prompt. A later call then sees the
     * dialog and types the amount.
     */
    public void interactWithAmount(CompostBucket compostBucket, Integer amount) {
        if (isZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Widget widget = Widgets.get(constants[0], compostBucket.getWithdrawChildId());
            if (!isNull(widget)) {
                String action = strings[constants[8]];
                // constants[2] is 1, so an amount of 1 (or constants[4]) becomes the label itself:
                // 1 gives "1". A null amount throws here when it is unboxed for isNotEqual.
                if (!isNotEqual(amount, constants[2]) || Integer.valueOf(constants[4]).equals(amount)) {
                    action = amount + "";
                }
                // constants[6] is -1 masked with 0x7FFFFFFF, which is Integer.MAX_VALUE. Later
                // assignments override earlier ones, so the bottomless-bucket label beats this
                // one.
                if (Integer.valueOf(constants[6]).equals(amount)) {
                    action = strings[constants[4]];
                }
                if (isSame(compostBucket, CompostBucket.BOTTOMLESS_BUCKET)) {
                    action = strings[constants[9]];
                }
                widget.interact(action);
            }
            return;
        }
        Dialog.enterAmount(amount);
    }

    /**
     * constants[1] is 0x1A & ~0x1A, which is 0, so used starts false. It becomes true once any
     * item matches, even if no NPC is found to use the item on.
     */
    public boolean useMatchingItems() {
        boolean used = constants[1] != 0;
        for (Item item : Inventory.getAll()) {
            if (isZero(CompostRegistry.compostIds.contains(Integer.valueOf(item.getId())) ? 1 : 0)) continue;
            // The nearest NPC is looked up again for each item.
            useItemOnNpc(item);
            used = true;
        }
        return used;
    }

    public NPC findNearestNpc() {
        return NPCs.getNearest(strings[constants[1]]);
    }

    public boolean hasNearestNpc() {
        // constants[1] is 0 and constants[2] is 1, so this returns false when no NPC is found and
        // true otherwise.
        return isNull(findNearestNpc()) ? constants[1] != 0 : constants[2] != 0;
    }

    public void interactNearestNpc() {
        NPC npc = findNearestNpc();
        if (isNull(npc)) {
            return;
        }
        npc.interact(strings[constants[10]]);
    }

    public void useItemOnNpc(Item item) {
        NPC npc = findNearestNpc();
        if (isNull(npc)) {
            return;
        }
        item.useOn(npc);
    }

    /**
     * Mirrors interactWithAmount but uses widget group constants[3] and the deposit child. It
     * returns at once when the bucket's item is not in the inventory.
     */
    public void interactIfInInventory(CompostBucket compostBucket, Integer amount) {
        if (isZero(Inventory.contains(compostBucket.getItemId()) ? 1 : 0)) {
            return;
        }
        if (isZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Widget widget = Widgets.get(constants[3], compostBucket.getDepositChildId());
            if (!isNull(widget)) {
                String action = strings[constants[2]];
                if (!isNotEqual(amount, constants[2]) || Integer.valueOf(constants[4]).equals(amount)) {
                    action = amount + "";
                }
                // The order here is the reverse of withdrawal: the Integer.MAX_VALUE check comes
                // after, so for deposits its label overrides the bottomless-bucket label.
                if (isSame(compostBucket, CompostBucket.BOTTOMLESS_BUCKET)) {
                    action = strings[constants[5]];
                }
                if (Integer.valueOf(constants[6]).equals(amount)) {
                    action = strings[constants[7]];
                }
                widget.interact(action);
            }
            return;
        }
        Dialog.enterAmount(amount);
    }

    public boolean isWidgetVisible() {
        return Widgets.isVisible(this.getWidget());
    }

    public Widget getWidget() {
        return Widgets.get(GROUP_ID, constants[1]);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    private static void initConstants() {
        // Twelve slots. Indices 1, 2, 4, 5, 7, 8, 9 and 10 also serve as positions in strings, and
        // constants[5] doubles as the cipher mode.
        constants = new int[12];
        NpcItemInteractor.constants[0] = 16 + 149 - -43 + 17 ^ 107 + 97 - 117 + 69;
        NpcItemInteractor.constants[1] = (0xAD ^ 0xB7) & ~(0xDB ^ 0xC1);
        NpcItemInteractor.constants[2] = " ".length();
        NpcItemInteractor.constants[3] = (0x7B ^ 0x14 ^ (0xD4 ^ 0xC5));
        NpcItemInteractor.constants[4] = 0x84 ^ 0x81;
        NpcItemInteractor.constants[5] = "  ".length();
        NpcItemInteractor.constants[6] = -" ".length() & (~0 & 0x7FFFFFFF);
        NpcItemInteractor.constants[7] = "   ".length();
        NpcItemInteractor.constants[8] = 0x98 ^ 0x9C;
        NpcItemInteractor.constants[9] = 0xA5 ^ 0xA3;
        NpcItemInteractor.constants[10] = 0x1C ^ 0xF ^ (0x12 ^ 6);
        NpcItemInteractor.constants[11] = 0x92 ^ 0x9A;
    }

    private static void initStrings() {
        // The length is constants[11], which is 8. The eight assignments below fill slots 0
        // through 7, one each.
        NpcItemInteractor.strings = new String[NpcItemInteractor.constants[11]];
        NpcItemInteractor.strings[NpcItemInteractor.constants[1]] = decryptWithDigestKey("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[2]] = decryptWithDigestKey("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[5]] = decryptDes("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[7]] = decryptXor("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[8]] = decryptDes("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[4]] = decryptWithDigestKey("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[9]] = decryptXor("", "");
        NpcItemInteractor.strings[NpcItemInteractor.constants[10]] = decryptDes("", "");
    }

    /**
     * Hashes the key with a MessageDigest to form the secret key, Base64-decodes the input, and
     * decrypts it as UTF-8. Any exception is printed and turned into null, which then sits in
     * strings for callers to pass on.
     */
    private static String decryptWithDigestKey(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // constants[5] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(NpcItemInteractor.constants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key, cycling through the key's chars.
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        final char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = "".length();
        while (isLess(i, length)) {
            // keyIndex % keyChars.length wraps the key. With a 3-char key, the fifth char uses key
            // index 4 % 3, which is 1.
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Like decryptWithDigestKey, but it cuts the digest to constants[11], 8 bytes, which is the
     * DES key length. On failure it returns the null held in o.
     */
    private static String decryptDes(final String encoded, final String key) {
        String s2;
        final Object o = s2 = null;
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), NpcItemInteractor.constants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DE" + "S");
            instance.init(NpcItemInteractor.constants[5], secretKey);
            s2 = new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s2 = (String)o;
        }
        return s2;
    }
}
