/*
 * Drives filling a compost bin: needsTreatment picks bins whose crop state is neither growing nor
 * harvestable, and useOn then acts on the bin object on each call. useOn first uses a decoded menu
 * action if the bin offers the one it checks for; otherwise it works through the compost items
 * held, using one kind on the bin and handing any other kind to the NPC controller. The waiting
 * flag carries state between calls: it is set once the inventory is full with a compost item, and
 * it is cleared by needsTreatment or when no compost item remains. The static block fills
 * intConstants before decodedStrings because the decoders read it.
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling compost bin", priority = 30, blocking = true)
public class FillCompostBinTask extends FarmTask {
    /**
     * Holds 0, 1, 2 and 8, used as array indices and sizes, as false and true results, as the DES
     * key length and as the cipher mode.
     */
    private static int[] intConstants;
    /**
     * Index 0 is the action name looked for on the bin in useOn, and index 1 is the action it then
     * interacts with; both are filled once by the static block.
     */
    private static String[] decodedStrings;
    private final NpcItemInteractor compostController;
    /**
     * Latch shared by needsTreatment and useOn; while it is true, useOn keeps feeding compost even
     * after the inventory is no longer full.
     */
    private boolean waiting;

    static {
        initIntConstants();
        initDecodedStrings();
    }

    /**
     * These comparison wrappers are fed 1 or 0 from boolean expressions, so isNonZero(x ? 1 : 0)
     * is simply x and isZero(x ? 1 : 0) is !x.
     */
    private static boolean isZero(final int a) {
        return a == 0;
    }

    private static boolean isNonZero(final int a) {
        return a != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // Both XOR terms equal 0x52, so the mask clears every bit and the value is 0.
        FillCompostBinTask.intConstants[0] = (0xF9 ^ 0xAB) & ~(0x60 ^ 0x32);
        FillCompostBinTask.intConstants[1] = " ".length();
        FillCompostBinTask.intConstants[2] = "  ".length();
        // 0x56 ^ 0x7D is 0x2B and 0x62 ^ 0x41 is 0x23; their XOR gives 8, the DES key length in
        // bytes.
        FillCompostBinTask.intConstants[3] = 0x56 ^ 0x7D ^ (0x62 ^ 0x41);
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean notSame(final Object a, final Object b) {
        return a != b;
    }

    private static boolean notEqual(final int a, final int b) {
        return a != b;
    }

    private static boolean same(final Object a, final Object b) {
        return a == b;
    }

    @Inject
    public FillCompostBinTask(final FarmPlanner planner, final SquireFarmerConfig config, final Client client, final NpcItemInteractor compostController) {
        super(planner, config, client);
        this.compostController = compostController;
    }

    @Override
    public boolean needsTreatment(final FarmingPatch patch) {
        // Any crop state other than GROWING or HARVESTABLE means the bin needs filling, and
        // waiting is left as it was in that case.
        if (notSame(patch.resolveStage().getCropState(), CropState.GROWING) && !same(patch.resolveStage().getCropState(), CropState.HARVESTABLE)) {
            return FillCompostBinTask.intConstants[1] != 0;
        }
        // A growing or harvestable bin resets the latch, so a later fill starts again from a fresh
        // full-inventory check.
        this.waiting = (FillCompostBinTask.intConstants[0] != 0);
        return FillCompostBinTask.intConstants[0] != 0;
    }

    @Override
    public boolean useOn(final TileObject obj) {
        // One-element array because hasAction takes an array of action names.
        final String[] actions = new String[FillCompostBinTask.intConstants[1]];
        actions[FillCompostBinTask.intConstants[0]] = FillCompostBinTask.decodedStrings[FillCompostBinTask.intConstants[0]];
        // If the bin already offers the checked action, the second decoded action is used instead
        // and the compost steps are skipped for this call.
        if (isNonZero(obj.hasAction(actions) ? 1 : 0)) {
            obj.interact(FillCompostBinTask.decodedStrings[FillCompostBinTask.intConstants[1]]);
            return FillCompostBinTask.intConstants[1] != 0;
        }
        final Item compostItem = findCompostItem();
        // A full inventory with compost sets the latch; a non-full inventory with compost leaves
        // it unchanged, so an earlier latch still carries on.
        if (isNonZero(Inventory.isFull() ? 1 : 0) && isNotNull(compostItem)) {
            this.waiting = (FillCompostBinTask.intConstants[1] != 0);
        } else if (isNull(compostItem)) {
            this.waiting = (FillCompostBinTask.intConstants[0] != 0);
            return FillCompostBinTask.intConstants[0] != 0;
        }
        // Not yet latched means compost is still being gathered, so nothing is done to the bin.
        if (isZero(this.waiting ? 1 : 0)) {
            return FillCompostBinTask.intConstants[0] != 0;
        }
        // compostItem is non-null here because the null case returned above; altCompost is any
        // held compost with a different id, e.g. when two compost ids are held, an item of the
        // other id is picked.
        final Item altCompost = Inventory.getFirst(item -> isNonZero(CompostRegistry.compostIds.contains(item.getId()) ? 1 : 0) && notEqual(item.getId(), compostItem.getId()));
        // Another compost kind goes to the NPC controller first. Only when none remains is
        // compostItem used on the bin, and only while the player is neither moving nor animating,
        // so a new use is not issued while one is still playing out.
        if (isNotNull(altCompost)) {
            this.compostController.useItemOnNpc(altCompost);
        } else if (isZero(Players.getLocal().isMoving() ? 1 : 0) && !isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            compostItem.useOn(obj);
        }
        // Returns true whenever the latch is set, even if neither action fired on this call.
        return FillCompostBinTask.intConstants[1] != 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static void initDecodedStrings() {
        // The array size comes from intConstants[2], which is 2, so intConstants must be set
        // first.
        FillCompostBinTask.decodedStrings = new String[FillCompostBinTask.intConstants[2]];
        FillCompostBinTask.decodedStrings[FillCompostBinTask.intConstants[0]] = decryptDes("", "");
        FillCompostBinTask.decodedStrings[FillCompostBinTask.intConstants[1]] = xorDecode("", "");
    }

    // Base64-decodes and DES-decrypts, keyed by the first 8 bytes of the secret's digest
    private static String decryptDes(final String str, final String secret) {
        try {
            final MessageDigest sha = MessageDigest.getInstance("");
            // The digest output is cut to intConstants[3] bytes, which is 8, the key size DES
            // expects.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), FillCompostBinTask.intConstants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(FillCompostBinTask.intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure in the digest, key, cipher or Base64 steps is printed and yields null
            // instead of throwing out of the static initialiser.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes, then XORs each char with the repeating secret
    private static String xorDecode(String str, final String secret) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = secret.toCharArray();
        // Starts at 0, and the modulo repeats the key: a 3-char secret XORs chars 0 to 5 with key
        // positions 0, 1, 2, 0, 1, 2.
        int keyIndex = FillCompostBinTask.intConstants[0];
        for (final char c : str.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(builder);
    }
}
