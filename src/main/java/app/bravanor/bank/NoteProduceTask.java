/*
 * Decides whether produce should be noted and, when an NPC is near, hands the work to
 * NpcItemInteractor.useMatchingItems. The shouldNote field persists between runs. It is cleared
 * when the inventory holds no item listed in CompostRegistry.compostIds. It is set when compost is
 * present and either the inventory is full or the next region point is missing or outside the
 * scene. Otherwise it keeps its previous value.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.items.Inventory;

/**
 * This task notes produce once the inventory is full or the next
 * region is out of the scene.
 */
@TaskDesc(name = "Noting produce", priority = 20, blocking = true)
public class NoteProduceTask extends PatchTask {

    private final NpcItemInteractor farmHelper;
    private boolean shouldNote;

    @Inject
    public NoteProduceTask(FarmPlanner planner,
                           SquireFarmerConfig config,
                           Client client,
                           NpcItemInteractor farmHelper) {
        super(planner, config, client);
        this.farmHelper = farmHelper;
    }

    public boolean run() {

        final WorldPoint nextRegionPos = RegionHelper.getNextRegionPoint();

        if (isZero(Inventory.contains(item -> CompostRegistry.compostIds.contains(item.getId())) ? 1 : 0)) {
            shouldNote = intConstants[0] != 0;
        } else if (!isZero(Inventory.isFull() ? 1 : 0)
                || isZero((isNotNull(nextRegionPos) && nextRegionPos.isInScene(client)) ? 1 : 0)) {
            shouldNote = intConstants[1] != 0;
        }

        // With no nearest NPC the task returns false even when shouldNote is set, and the flag is
        // kept for a later run.
        if (isZero(farmHelper.hasNearestNpc() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // True only when noting is due and useMatchingItems reports success; short-circuiting
        // means useMatchingItems is not called while shouldNote is false.
        return isNonZero(shouldNote ? 1 : 0) && isNonZero(farmHelper.useMatchingItems() ? 1 : 0) ? intConstants[1] != 0 : intConstants[0] != 0;
    }
    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
    private static void initInts() {
        NoteProduceTask.intConstants = new int[2];
        NoteProduceTask.intConstants[0] = 0;
        NoteProduceTask.intConstants[1] = 1;
    }
    private static boolean isNonZero(int input) {
        return input != 0;
    }
    private static boolean isZero(int input) {
        return input == 0;
    }
    static {
        initInts();
    }
    private static int[] intConstants;
}
