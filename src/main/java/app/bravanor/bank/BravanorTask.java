/*
 * Base class for bird house tasks. Its run() only hands a spot to the subclass's processPatch when
 * four checks pass: the farmer's current task is BIRD_HOUSE, bird houses are enabled in the
 * config, the tracker finds a target spot, and that spot's seed state is one of the states given
 * to the constructor. Each failed check returns false. Otherwise run() returns whatever the
 * subclass returns.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

public abstract class BravanorTask
extends Task {
    /**
     * Filled once by the static initializer. Index 0 holds 0, because (0x31 ^ 9) is 0x38 and that
     * is masked by ~(154 ^ 162), which is ~0x38. Index 1 holds 1. So constants[0] != 0 is false,
     * and constants[1] marks a match.
     */
    private static int[] constants;
    /**
     * Seed states this task accepts, stored as the varargs array that was passed in.
     */
    private final BravanorState[] states;
    private final SquireFarmer farmer;
    protected final SquireFarmerConfig config;
    protected final BravanorTracker farmState;

    static {
        BravanorTask.initConstants();
    }

    public boolean run() {
        if (BravanorTask.isNotSame(this.farmer.getCurrentTask(), FarmCategory.BIRD_HOUSE)) {
            return constants[0] != 0;
        }
        if (BravanorTask.isZero(this.config.birdhouses_enabled() ? 1 : 0)) {
            return constants[0] != 0;
        }
        BravaNorSpace bravaNorSpace = this.farmState.findTargetSpot();
        if (BravanorTask.isNull(bravaNorSpace)) {
            return constants[0] != 0;
        }
        // 1 when the spot is in one of the states this task handles
        int matchesState = constants[0];
        int length = this.states.length;
        int i = constants[0];
        // Scans every state without breaking early, so duplicate states are harmless, and a match
        // only ever sets the flag to 1. An empty states array leaves the flag at 0, so run()
        // returns false for every spot.
        while (BravanorTask.isLessThan(i, length)) {
            BravanorState state = this.states[i];
            if (BravanorTask.isSame(this.farmState.getSeedState(bravaNorSpace), state)) {
                matchesState = constants[1];
            }
            ++i;
        }
        if (BravanorTask.isZero(matchesState)) {
            return constants[0] != 0;
        }
        return this.processPatch(bravaNorSpace);
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    /**
     * Called by run() only after all the checks pass, with a non-null spot. Its return value
     * becomes run()'s result.
     */
    public abstract boolean processPatch(BravaNorSpace bravaNorSpace);

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[2];
        BravanorTask.constants[0] = (0x31 ^ 9) & ~(154 ^ 162);
        BravanorTask.constants[1] = 1;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    protected BravanorTask(SquireFarmer squireFarmer, SquireFarmerConfig squireFarmerConfig, BravanorTracker bravanorTracker, BravanorState ... stateArray) {
        this.farmer = squireFarmer;
        this.config = squireFarmerConfig;
        this.farmState = bravanorTracker;
        this.states = stateArray;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
