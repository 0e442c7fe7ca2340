/*
 * Performs a decoded action on a growing compost bin once it reaches the stage just before its
 * final one. needsTreatment compares the current stage with the produce's stage count. useOn
 * interacts with the bin using the single decoded action name and always returns true. The static
 * block sets intConstants before decodedStrings, because the array size, the DES key length and
 * the cipher mode all come from it.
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
import net.runelite.api.TileObject;

@TaskDesc(name = "Opening the compost bin", priority = 35, blocking = true)
public class OpenCompostBinTask extends FarmTask {
    /**
     * Holds 1, 0, 8 and 2: the array size and stage offset, the array index, the DES key length
     * and the cipher mode.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initDecodedStrings();
    }

    private static boolean same(final Object a, final Object b) {
        return a == b;
    }

    private static boolean equal(final int a, final int b) {
        return a == b;
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        OpenCompostBinTask.intConstants[0] = " ".length();
        // 0x42 ^ 0x5E and 0xDF ^ 0xC3 are both 0x1C, so the masked value is 0.
        OpenCompostBinTask.intConstants[1] = (0x42 ^ 0x5E) & ~(0xDF ^ 0xC3);
        // 0x4A ^ 0x42 is 8, the DES key length in bytes.
        OpenCompostBinTask.intConstants[2] = 0x4A ^ 0x42;
        OpenCompostBinTask.intConstants[3] = "  ".length();
    }

    // Base64-decodes and DES-decrypts, keyed by the first 8 bytes of the secret's digest
    private static String decryptDes(final String str, final String secret) {
        try {
            final MessageDigest sha = MessageDigest.getInstance("");
            // The digest is truncated to 8 bytes to form the DES key.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), OpenCompostBinTask.intConstants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(OpenCompostBinTask.intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and give null rather than throwing out of the static
            // initialiser.
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public OpenCompostBinTask(final FarmPlanner planner, final SquireFarmerConfig config, final Client client) {
        super(planner, config, client);
    }

    private static void initDecodedStrings() {
        // Size 1, because useOn only reads index 0.
        OpenCompostBinTask.decodedStrings = new String[OpenCompostBinTask.intConstants[0]];
        OpenCompostBinTask.decodedStrings[OpenCompostBinTask.intConstants[1]] = decryptDes("", "");
    }

    @Override
    public boolean needsTreatment(final FarmingPatch patch) {
        final PatchState state = patch.resolveStage();
        // For example, with a stage count of 4, only stage 3 while GROWING returns true; stages 0
        // to 2 and any other crop state return false.
        final Produce produce = state.getProduce();
        // Growing and at the last stage before completion
        return same(state.getCropState(), CropState.GROWING) && equal(state.getStage(), produce.getStageCount() - OpenCompostBinTask.intConstants[0]);
    }

    @Override
    public boolean useOn(final TileObject obj) {
        // Always returns true after interacting, whether or not the action took effect.
        obj.interact(OpenCompostBinTask.decodedStrings[OpenCompostBinTask.intConstants[1]]);
        return OpenCompostBinTask.intConstants[0] != 0;
    }
}
