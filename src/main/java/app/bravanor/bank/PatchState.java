/*
 * Holds one patch's produce, crop state and growth stage as an immutable value, and derives
 * plantability, yield and tick counts from them and the produce's data. equals and hashCode
 * compare all three fields, treating null fields as equal to each other, so two states can be
 * compared between ticks or used as map keys.
 */
package app.bravanor.bank;

import net.unethicalite.api.game.Vars;

public final class PatchState {
    private final Produce produce;
    private final CropState cropState;
    private final int stage;

    /**
     * True for an empty patch, for weeds at stage 0, or for weeds at any stage while varbit 5557
     * is above zero. For example, weeds at stage 2 give false with the varbit at 0 and true with
     * it at 1.
     */
    public boolean isPlantable() {
        final boolean varbitActive = Vars.getBit(5557) > 0;
        return CropState.EMPTY.equals(cropState) || (stage == 0 && Produce.WEEDS.equals(produce))
                || (Produce.WEEDS.equals(produce) && varbitActive);
    }

    /**
     * Uses the harvest yield for HARVESTABLE or FILLING and the growing yield for every other
     * state; produce must be non-null.
     */
    public int getYield() {
        return !CropState.HARVESTABLE.equals(cropState) && !CropState.FILLING.equals(cropState) ? produce.getGrowingYield() : produce.getHarvestYield();
    }
    public int getGrowthTicks() {
        // A null cropState makes this switch throw NullPointerException. States other than
        // HARVESTABLE and GROWING give 0 ticks.
        return switch (cropState) {
            case HARVESTABLE -> produce.getHarvestTicks();
            case GROWING -> produce.getGrowingTicks();
            default -> 0;
        };
    }

    public PatchState(final Produce produce, final CropState cropState, final int stage)
    {
        this.produce = produce;
        this.cropState = cropState;
        this.stage = stage;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof PatchState))
        {
            return false;
        }
        final PatchState other = (PatchState) o;
        if (this.getStage() != other.getStage())
        {
            return false;
        }
        final Produce this$produce = this.getProduce();
        final Produce other$produce = other.getProduce();
        if (this$produce == null ? other$produce != null : !this$produce.equals(other$produce))
        {
            return false;
        }
        final CropState this$cropState = this.getCropState();
        final CropState other$cropState = other.getCropState();
        return !(this$cropState == null ? other$cropState != null : !this$cropState.equals(other$cropState));
    }

    @Override
    public int hashCode()
    {
        // For example, stage 3 with null produce and a null crop state gives
        // ((1*59+3)*59+43)*59+43 = 218402.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getStage();
        final Produce $produce = this.getProduce();
        result = result * PRIME + ($produce == null ? 43 : $produce.hashCode());
        final CropState $cropState = this.getCropState();
        result = result * PRIME + ($cropState == null ? 43 : $cropState.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        return "PatchState(produce=" + this.getProduce() + ", cropState=" + this.getCropState() +
                ", stage=" + this.getStage() + ")";
    }

    public Produce getProduce()
    {
        return this.produce;
    }

    public CropState getCropState()
    {
        return this.cropState;
    }

    public int getStage()
    {
        return this.stage;
    }
}
