/*
 * While the farmer's current task is herbs, this task gets the herb run's required item counts
 * from the planner and banks for them. With the bank open, it first takes a pair of magic
 * secateurs if none are carried or worn. It then withdraws one required item per call, and
 * force-stops the farmer when the bank holds too few. With the bank closed, it opens or walks to a
 * bank, but only if some required id is a herb seed or the giant seaweed item. Each true return
 * keeps this blocking task in control for another call.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.GameState;
import net.runelite.api.ItemID;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@Slf4j
@TaskDesc(
    name = "Banking for herb run seeds",
    priority = 1000,
    blocking = true
)
public class HerbSeedBankTask extends Task {
    private final SquireFarmerConfig config;
    private final SquireFarmer farmer;
    /**
     * Supplies the map of item id to required count that drives all banking here.
     */
    private final FarmPlanner seedTracker;

    private static String[] strings;
    private static int[] constants;
    static {
        initConstants();
        initStrings();
    }

    @Inject
    public HerbSeedBankTask(SquireFarmerConfig config, SquireFarmer farmer, FarmPlanner seedTracker) {
        this.config = config;
        this.farmer = farmer;
        this.seedTracker = seedTracker;
    }

    @Override
    public boolean run() {
        if (farmer.getCurrentTask() != FarmCategory.HERBS) {
            return false;
        }

        // Nothing is done while logged out or while the player is animating.
        if (Game.getState() == GameState.LOGGED_IN && !Players.getLocal().isAnimating()) {

            Map<Integer, Integer> requiredItems = seedTracker.getRequiredItemCounts();
            if (!requiredItems.isEmpty()) {
                if (Bank.isOpen()) {
                    // one pair of magic secateurs is withdrawn when it is neither carried nor worn
                    final boolean carriesItem = Inventory.contains(constants[2])
                            || Equipment.contains(constants[2]);

                    // The withdrawal takes up the whole call, so the seed loop runs only on a
                    // later call.
                    if (isZero(carriesItem ? 1 : 0) && Bank.contains(constants[2])) {
                        Bank.withdraw(constants[2], constants[1], Bank.WithdrawMode.ITEM);
                        return true;
                    }

                    // Only the first key is handled per call, because both branches return; the
                    // remaining items are withdrawn on later calls.
                    for (Integer itemId : requiredItems.keySet()) {
                        int required = requiredItems.get(itemId);
                        // When the bank holds fewer than required, the id is logged and the farmer
                        // is force-stopped instead of starting the run short.
                        if (isLess(Bank.getCount(!!true, itemId), required)) {
                            log.info(strings[constants[0]], itemId);
                            farmer.forceStop();
                            "".length();
                            return true;
                        }

                        Bank.withdrawAll(itemId, Bank.WithdrawMode.ITEM);
                        "".length();
                        return !(""== null);
                    }
                }

                // Reached only with the bank closed, because with it open and a non-empty map the
                // loop above always returns. If no required id matches a herb seed's item (NOTHING
                // and DEFAULT excluded) or the giant seaweed item, no bank trip is made.
                if (requiredItems.keySet().stream().noneMatch(id -> {
                    for (HerbSeed seed : HerbSeed.values()) {
                        if (isSame(seed, HerbSeed.NOTHING)) {
                            continue;
                        }
                        if (isSame(seed, HerbSeed.DEFAULT)) {
                            continue;
                        }

                        if (isEqual(seed.getPatchData().getItemId(), id)) {
                            return !(""== null);
                        }
                    }

                    return isEqual(id, SeaweedState.GIANT_SEAWEED.getPatchData().getItemId());
                })) {
                    return false;
                }

                if (!Bank.open()) {
                    // The nearest common bank is looked up again on every call that fails to open
                    // one.
                    Movement.walkTo(BankLocation.getNearestCommon());
                }

                "".length();
                return !(""== null);
            }
        }

        return false;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        // Item id of the magic secateurs that run checks for and withdraws.
        constants[2] = ItemID.MAGIC_SECATEURS;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decode("", "");
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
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
}
