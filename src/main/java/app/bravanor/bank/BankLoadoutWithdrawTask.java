/*
 * Keeps the farmer blocked at a bank until the selected bank loadout is fully in the inventory.
 * Each run call checks the farmer's running flag and the loadout selection, and compares carried
 * counts with the loadout through hasMissingLoadoutItems. It then opens or walks to a bank and
 * starts an asynchronous loadout withdrawal. The pending future and the tick it was started on
 * persist between calls, so one withdrawal spans several calls and is restarted when it runs too
 * long. Returning true keeps control, while returning false lets other tasks run.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
    name = "Banking before doing a run",
    priority = 10000,
    blocking = true
)
public class BankLoadoutWithdrawTask extends Task {
    private final SquireFarmer farmer;
    private final SquireFarmerConfig config;
    private final Client client;

    /**
     * Nearest common bank, looked up on the first failed open and reused for every later walk.
     */
    private BankLocation bankLocation;
    /**
     * Game tick on which withdrawFuture was created; it starts at 0, so the first timeout check
     * only clears a future that is already null.
     */
    private int lastWithdrawTick;
    private CompletableFuture<Boolean> withdrawFuture;

    private static String[] strings;
    private static int[] constants;
    static {
        // initConstants must run first, because initStrings and decode both read the constants
        // array.
        initConstants();
        initStrings();
    }

    @Inject
    public BankLoadoutWithdrawTask(SquireFarmer farmer, SquireFarmerConfig config, Client client) {
        this.farmer = farmer;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!farmer.isRunning()) {
            return false;
        }

        final String selected = config.bankLoadout().getSelected();
        // A missing selection, or one equal to the first decoded string, means there is no loadout
        // to withdraw.
        if (selected == null || selected.equals(strings[constants[0]])) {
            return false;
        }

        final BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        // When every loadout item is already carried, the running flag is cleared, so later calls
        // stop at the first check.
        if (!hasMissingLoadoutItems()) {
            farmer.setRunning(false);
            return false;
        }

        if (!Bank.isOpen()) {
            // If the bank cannot be opened from here, the task walks toward one; true is returned
            // either way, so this blocking task keeps control while travelling.
            if (!Bank.open()) {
                if (bankLocation == null) {
                    bankLocation = BankLocation.getNearestCommon();
                }

                Movement.walkTo(bankLocation.getArea());
            }

            return true;
        }

        // a withdrawal still pending after this many ticks is started over
        if (client.getTickCount() - lastWithdrawTick > constants[2]) {
            // Example: a withdrawal started on tick 100 is kept on tick 160, where the gap is
            // exactly 60, but on tick 161 the gap is 61 and a new withdrawal is issued even if the
            // old one has not finished.
            withdrawFuture = null;
        }

        if (withdrawFuture == null) {
            withdrawFuture = BankLoadouts.withdraw(loadout, true);
            lastWithdrawTick = client.getTickCount();
        }

        if (withdrawFuture.isDone()) {
            // join rethrows any exception from the finished withdrawal; clearing the future lets
            // the next call start another withdrawal while items are still missing.
            withdrawFuture.join();
            withdrawFuture = null;
        }

        return true;
    }

    /**
     * Counts how often each id appears in the setup, so an id listed twice needs two in the
     * inventory. Example: ids [554, 554, -1] give {554: 2, -1: 1}; the -1 entry is skipped, and
     * true is returned if fewer than two of 554 are carried. An empty setup returns false.
     */
    protected boolean hasMissingLoadoutItems() {
        final InventorySetup inventorySetup = config.bankLoadout().selected(BankLoadout.class).getInventorySetup();
        final Map<Integer, Integer> requiredCounts = new HashMap<>();

        for (int id : inventorySetup.getIds()) {
            int count = requiredCounts.getOrDefault(id, constants[0]);
            requiredCounts.put(id, ++count);
        }

        for (int id : requiredCounts.keySet()) {
            // ids of -1 are skipped
            if (id == constants[3]) {
                continue;
            }

            int required = requiredCounts.get(id);
            if (Inventory.getCount(id) < required) {
                return true;
            }
        }

        return false;
    }

    // Base64-decodes the input and XORs it with the key
    private static String decode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = constants[0]; isLess(i, length); i++) {
            char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 60;
        constants[3] = -1;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decode("", "");
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }
}
