/*
 * Moves the local player toward the point RegionHelper gives for the next region. When the player
 * is idle and not already there, it either uses an inventory item or walks to that point,
 * depending on Movement.shouldWalk. The item's action string is put in stringConstants by the
 * static initializer after initInts sets the int table that initStrings depends on. Every path
 * returns a boolean read from intConstants.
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
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to next region", priority = 25, blocking = true)
public class MoveToRegionTask extends PatchTask {

    @Inject
    public MoveToRegionTask(FarmPlanner planner,
                            SquireFarmerConfig config,
                            Client client) {
        super(planner, config, client);
    }

    /**
     * Returns false (intConstants[0]) when there is no player, the player is animating, no next
     * point exists or the player is already in the next region, and true (intConstants[1]) after
     * acting.
     */
    public boolean run() {
        final Player pl = Players.getLocal();
        boolean shouldWait = intConstants[0] != 0;

        // No player, or we're busy with stuff.
        if (!isNotNull(pl) || isNonZero(pl.isAnimating() ? 1 : 0)) {
            return shouldWait;
        }

        final WorldPoint nextRegionPos = RegionHelper.getNextRegionPoint();
        final WorldPoint currentRegion = pl.getWorldLocation();

        // The null check short-circuits, so isInNextRegion is asked only once a next point exists.
        if (!isNotNull(nextRegionPos) || isNonZero(RegionHelper.isInNextRegion(currentRegion) ? 1 : 0)) {
            return shouldWait;
        }


        // Use the item while no walk is due, otherwise walk to the next region.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            Item primaryItem = Inventory.getFirst(intConstants[2]);
            if (isNotNull(primaryItem)) {
                primaryItem.interact(stringConstants[intConstants[0]]);
            }

            shouldWait = intConstants[1] != 0;
        } else  {
            // Walking toward the region point also reports true.
            Movement.walkTo(nextRegionPos);
            shouldWait = intConstants[1] != 0;
        }

        return shouldWait;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
    private static String decryptDes(String ciphertext, String password) {
        try {
            // The DES key is the password digest cut or zero-padded to intConstants[3] = 8 bytes,
            // and mode intConstants[4] = 2 is Cipher.DECRYPT_MODE.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so that null is what
            // gets stored in stringConstants.
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isNonZero(int input) {
        return input != 0;
    }
    private static void initStrings() {
        // A one-slot array (size intConstants[1] = 1) whose slot 0 holds the item action.
        MoveToRegionTask.stringConstants = new String[MoveToRegionTask.intConstants[1]];
        MoveToRegionTask.stringConstants[MoveToRegionTask.intConstants[0]] = decryptDes("", "");
    }
    private static boolean isZero(int input) {
        return input == 0;
    }
    /**
     * 0 and 1 serve as false, true and indexes, 0x785 as the item id, 8 as the DES key length and
     * 2 as the cipher mode.
     */
    private static void initInts() {
        MoveToRegionTask.intConstants = new int[5];
        MoveToRegionTask.intConstants[0] = 0;
        MoveToRegionTask.intConstants[1] = 1;
        MoveToRegionTask.intConstants[2] = 0x785;
        MoveToRegionTask.intConstants[3] = 8;
        MoveToRegionTask.intConstants[4] = 2;
    }
    static {
        initInts();
        initStrings();
    }
    private static int[] intConstants;
    private static String[] stringConstants;
}
