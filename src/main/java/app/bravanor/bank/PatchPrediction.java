package app.bravanor.bank;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
public final class PatchPrediction
{

    private final Produce produce;
    
    private final CropState cropState;
    
    private final long doneEstimate;
    
    private final int stage;
    
    private final int stages;

    public PatchPrediction(Produce produce, CropState cropState, long doneEstimate, int stage, int stages)
    {
        this.produce = produce;
        this.cropState = cropState;
        this.doneEstimate = doneEstimate;
        this.stage = stage;
        this.stages = stages;
    }
}
