/*
 * Picks up one limpwurt lying on the ground per run while the inventory has room, using the action
 * stored in stringConstants. Returns false when the inventory is full or no such item is found,
 * and true after interacting. The static block fills intConstants before stringConstants, which is
 * sized and indexed from it.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

/**
 * This task will pick up limpwurt lying on the ground.
 */
@TaskDesc(name = "Picking up produce", priority = 6, blocking = true)
public class PickUpProduceTask extends PatchTask{

    @Inject
    public PickUpProduceTask(FarmPlanner planner,
                      SquireFarmerConfig config,
                      Client client) {
        super(planner, config, client);
    }

    public boolean run() {
        if(isNonZero(Inventory.isFull() ? 1 : 0)) return intConstants[0] != 0;

        // Only ground items with the Produce.LIMPWURT id are listed; the first entry (index 0) is
        // taken, so the list's order decides which one is picked up.
        List<TileItem> items = TileItems.getAll(Produce.LIMPWURT.getItemId());
        if (isNonZero(items.isEmpty() ? 1 : 0)) return intConstants[0] != 0;

        final TileItem itm = items.get(intConstants[0]);
        itm.interact(stringConstants[intConstants[0]]);

        // intConstants[1] is 1, the length of one space, so this reports true.
        return intConstants[1] != 0;
    }
    private static String decryptBlowfish(String ciphertext, String password) {
        try {
            // The whole digest is the Blowfish key; mode intConstants[2] = 2 is
            // Cipher.DECRYPT_MODE, and the input is Base64-decoded before decryption.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the stack trace and returns null, which is then stored as the
            // pickup action.
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isNonZero(int input) {
        return input != 0;
    }
    private static void initInts() {
        PickUpProduceTask.intConstants = new int[3];
        PickUpProduceTask.intConstants[0] = 0;
        PickUpProduceTask.intConstants[1] = " ".length();
        PickUpProduceTask.intConstants[2] = 2;
    }
    private static void initStrings() {
        // A one-slot array (intConstants[1] = 1) whose slot 0 holds the pickup action.
        PickUpProduceTask.stringConstants = new String[PickUpProduceTask.intConstants[1]];
        PickUpProduceTask.stringConstants[PickUpProduceTask.intConstants[0]] = decryptBlowfish("", "");
    }
    static {
        initInts();
        initStrings();
    }
    private static int[] intConstants;
    private static String[] stringConstants;
}
