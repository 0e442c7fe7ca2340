/*
 * Rakes the patch that TargetInteractTask picks for Produce.WEEDS, using the action stored in
 * stringConstants. interactWithTarget does nothing and returns false while the varbit at
 * intConstants[0] is non-zero. Otherwise it sleeps and returns the result of interactWithObject.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Vars;

/**
 * This task rakes the currently active patch.
 */
@TaskDesc(name = "Raking the current patch", priority = 10)
public class RakePatchTask extends TargetInteractTask {
    @Inject
    public RakePatchTask(FarmPlanner planner,
                         SquireFarmerConfig config,
                         Client client) {
        super(planner, config, client, Produce.WEEDS);
    }


    @Override
    public boolean interactWithTarget(FarmingPatch target) {

        // Nothing to do while the varbit is set.
        if (isNonZero(Vars.getBit(intConstants[0]))) {
            return intConstants[1] != 0;
        }

        // Passes intConstants[2], which is 4, to the inherited sleep before interacting.
        sleep(intConstants[2]);

        return interactWithObject(target, obj -> {
            // The action is read when the callback runs, and interact picks the object action
            // equal to it.
            final String ACTION = stringConstants[intConstants[1]];
            obj.interact(name -> ACTION.equals(name));
        });
    }
    private static boolean isNonZero(int input) {
        return input != 0;
    }
    /**
     * Base64-decodes the input, then XORs each character with the passphrase character at the same
     * position modulo the passphrase length, starting at index intConstants[1] = 0.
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
    /**
     * 0x15B5 is the varbit id, 0 serves as false and index, 4 is the sleep argument, and 1 is the
     * string table size.
     */
    private static void initInts() {
        RakePatchTask.intConstants = new int[4];
        RakePatchTask.intConstants[0] = 0x15B5;
        RakePatchTask.intConstants[1] = 0;
        RakePatchTask.intConstants[2] = 4;
        RakePatchTask.intConstants[3] = 1;
    }
    private static void initStrings() {
        RakePatchTask.stringConstants = new String[RakePatchTask.intConstants[3]];
        RakePatchTask.stringConstants[RakePatchTask.intConstants[1]] = decodeString("", "");
    }
    static {
        initInts();
        initStrings();
    }
    private static int[] intConstants;
    private static String[] stringConstants;
}
