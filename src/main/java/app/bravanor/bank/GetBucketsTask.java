/*
 * Fetches buckets from an NPC when a matching compost bin is ready to harvest. needsTreatment
 * fires only for a harvestable bin whose produce maps to the configured compost type. useOn
 * returns false once the required bucket is already held or no NPC is near. Otherwise it issues
 * widget interactions for ultra compost, super compost and the bucket when the widget is open, and
 * it uses held compost on the NPC or interacts with the NPC when the widget is closed. The
 * bottomless setting picks which bucket id and widget entry are used.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Getting more buckets", priority = 35, blocking = true)
public class GetBucketsTask extends FarmTask {
    /**
     * Holds 0 and 1 for indices and results, two item ids chosen by the bottomless setting, and
     * Integer.MAX_VALUE as the widget amount.
     */
    private static int[] intConstants;
    private final NpcItemInteractor compostController;
    private int savedValue;

    static {
        initIntConstants();
    }

    private static boolean notSame(final Object a, final Object b) {
        return a != b;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNonZero(final int a) {
        return a != 0;
    }

    private static boolean same(final Object a, final Object b) {
        return a == b;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        // 2 ^ -1 is ~2, and 2 & ~2 is 0.
        GetBucketsTask.intConstants[0] = "  ".length() & ("  ".length() ^ -" ".length());
        GetBucketsTask.intConstants[1] = " ".length();
        GetBucketsTask.intConstants[2] = -(~0x1158 & 0x375B) & (~0 & 0x7FD7);
        GetBucketsTask.intConstants[3] = -(~0x110C & 0x796F) & (~0x18 & 0x6FFF);
        // -1 masked with 0x7FFFFFFF leaves Integer.MAX_VALUE.
        GetBucketsTask.intConstants[4] = -" ".length() & (~0 & 0x7FFFFFFF);
    }

    @Inject
    public GetBucketsTask(final FarmPlanner planner, final SquireFarmerConfig config, final Client client, final NpcItemInteractor compostController) {
        super(planner, config, client);
        this.compostController = compostController;
    }

    @Override
    public boolean needsTreatment(final FarmingPatch patch) {
        final PatchState state = patch.resolveStage();
        // No resolved state means there is no bin to fetch buckets for.
        if (isNull(state)) {
            return GetBucketsTask.intConstants[0] != 0;
        }
        final CompostType produceCompostType = CompostType.fromProduce(state.getProduce());
        // Requires both a known compost type and a match with the configured one; any other bin
        // returns false.
        if (isNotNull(produceCompostType) && !notSame(produceCompostType, this.config.compostType())) {
            if (same(state.getCropState(), CropState.HARVESTABLE)) {
                this.savedValue = state.getStage();
                return GetBucketsTask.intConstants[1] != 0;
            }
            this.savedValue = GetBucketsTask.intConstants[0];
            return GetBucketsTask.intConstants[0] != 0;
        } else {
            return GetBucketsTask.intConstants[0] != 0;
        }
    }

    @Override
    public boolean useOn(final TileObject obj) {
        final int[] ids = new int[GetBucketsTask.intConstants[1]];
        ids[GetBucketsTask.intConstants[0]] = (isNonZero(this.config.bottomless() ? 1 : 0) ? GetBucketsTask.intConstants[2] : GetBucketsTask.intConstants[3]);
        // Already holding the needed bucket, e.g. the bottomless one when that setting is on,
        // means there is nothing to fetch.
        if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
            return GetBucketsTask.intConstants[0] != 0;
        }
        if (isNull(this.compostController.findNearestNpc())) {
            return GetBucketsTask.intConstants[0] != 0;
        }
        // With the NPC's widget open, ultra and super compost are acted on only if held, and then
        // the bucket entry is requested with the maximum int amount.
        if (isNonZero(this.compostController.isWidgetVisible() ? 1 : 0)) {
            this.compostController.interactIfInInventory(CompostBucket.ULTRA_COMPOST, GetBucketsTask.intConstants[4]);
            this.compostController.interactIfInInventory(CompostBucket.SUPER_COMPOST, GetBucketsTask.intConstants[4]);
            this.compostController.interactWithAmount(isNonZero(this.config.bottomless() ? 1 : 0) ? CompostBucket.BOTTOMLESS_BUCKET : CompostBucket.EMPTY_BUCKET, GetBucketsTask.intConstants[4]);
            return GetBucketsTask.intConstants[1] != 0;
        }
        // Widget closed: held compost is used on the NPC first; otherwise the nearest NPC is
        // interacted with directly.
        if (isNonZero(Inventory.contains(i -> CompostRegistry.compostIds.contains(i.getId())) ? 1 : 0)) {
            this.compostController.useMatchingItems();
            "".length();
        } else {
            this.compostController.interactNearestNpc();
        }
        // Every path past the NPC check returns true, so only holding the bucket or having no NPC
        // near gives false.
        return GetBucketsTask.intConstants[1] != 0;
    }
}
