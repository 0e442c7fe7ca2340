/*
 * Empties a harvestable compost bin by using a held item on the bin object. needsTreatment is true
 * only when the patch state exists, its produce maps to a compost type equal to the configured
 * one, and the crop state is HARVESTABLE, which is the same test under which GetBucketsTask asks
 * for buckets. useOn picks the item id by the bottomless setting and returns false when that item
 * is not in the inventory.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Harvesting the compost bin", priority = 30, blocking = true)
public class HarvestCompostBinTask extends FarmTask {
    /**
     * Holds 0 and 1 as results, and two item ids, one for each bottomless setting.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static boolean isNonZero(final int a) {
        return a != 0;
    }

    private static boolean same(final Object a, final Object b) {
        return a == b;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean notSame(final Object a, final Object b) {
        return a != b;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // Both halves of the first mask equal 0x5E, so the whole expression is 0.
        HarvestCompostBinTask.intConstants[0] = (0x6B ^ 0x35) & ~(0x22 ^ 0x7C) & ~((0x1E ^ 0x3F) & ~(0x14 ^ 0x35));
        HarvestCompostBinTask.intConstants[1] = " ".length();
        HarvestCompostBinTask.intConstants[2] = ~0x2208 & 0x7BDD;
        HarvestCompostBinTask.intConstants[3] = ~0x401A & 0x479F;
    }

    @Inject
    public HarvestCompostBinTask(final FarmPlanner planner, final SquireFarmerConfig config, final Client client) {
        super(planner, config, client);
    }

    @Override
    public boolean needsTreatment(final FarmingPatch patch) {
        final PatchState state = patch.resolveStage();
        if (isNull(state)) {
            return HarvestCompostBinTask.intConstants[0] != 0;
        }
        final CompostType produceCompostType = CompostType.fromProduce(state.getProduce());
        // All three conditions must hold; a null compost type or a different configured type
        // short-circuits to false.
        return isNotNull(produceCompostType) && !notSame(produceCompostType, this.config.compostType()) && same(state.getCropState(), CropState.HARVESTABLE);
    }

    @Override
    public boolean useOn(final TileObject obj) {
        Item scoopItem;
        if (isNonZero(this.config.bottomless() ? 1 : 0)) {
            scoopItem = Inventory.getFirst(HarvestCompostBinTask.intConstants[2]);
        } else {
            scoopItem = Inventory.getFirst(HarvestCompostBinTask.intConstants[3]);
        }
        // Without the item, nothing is used and false is returned, so the bin is left untouched.
        if (isNull(scoopItem)) {
            return HarvestCompostBinTask.intConstants[0] != 0;
        }
        scoopItem.useOn(obj);
        return HarvestCompostBinTask.intConstants[1] != 0;
    }
}
