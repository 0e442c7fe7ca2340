/*
 * Drives the bin treatments: run finds the current farming region, stops unless the planner's plan
 * for that region reports lastNode, then finds the region's compost bin and asks the subclass
 * whether it needsTreatment. Only when the nearest bin object exists and is interactable does it
 * hand over to the subclass's useOn and return its result; every other path returns false, since
 * constants[0] works out to 0.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

public abstract class FarmTask extends PatchTask {

    public abstract boolean useOn(TileObject object);

    /**
     * Looks up by item ID, taken from the produce of the stage of the configured compost type, not
     * by name.
     */
    public Item findCompostItem() {
        return Inventory.getFirst(config.compostType().getStage().getProduce().getItemId());
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Obfuscated integer constants used throughout the class
    private static void initConstants() {
        constants = new int[2];
        // Evaluates to 0x5F & ~0x5F, which is 0.
        constants[0] = (3 ^ 0x5C) & ~(0x5E ^ 1);
        constants[1] = " ".length();
    }

    public abstract boolean needsTreatment(FarmingPatch patch);

    public boolean run() {
        FarmingRegion location = farmManager.getCurrentPatch();
        if (isNull(location)) {
            return constants[0] != 0;
        }
        if (isZero(farmManager.planFor(location).lastNode() ? 1 : 0)) {
            return constants[0] != 0;
        }
        FarmingPatch patch = location.findCompostBin();
        if (isNotNull(patch) && !isZero(needsTreatment(patch) ? 1 : 0)) {
            TileObject object = patch.findNearestObject(client);
            // Both checks must pass; an unreachable bin returns false rather than being used.
            if (isNotNull(object) && !isZero(Reachable.isInteractable(object) ? 1 : 0)) {
                return useOn(object);
            }
            return constants[0] != 0;
        }
        return constants[0] != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Inject
    public FarmTask(FarmPlanner planner, SquireFarmerConfig config, Client client) {
        super(planner, config, client);
    }

    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

}
