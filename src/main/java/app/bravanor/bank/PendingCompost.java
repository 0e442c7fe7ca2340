package app.bravanor.bank;

import com.google.common.annotations.VisibleForTesting;

import java.time.Instant;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
@VisibleForTesting
class PendingCompost {
    private final Instant timeout;
    private final WorldPoint patchLocation;
    private final FarmingPatch farmingPatch;

    /**
     * The text starts with "CompostTracker.PendingCompost" instead of the Lombok default, which
     * would start with "PendingCompost".
     */
    @Override
    public String toString() {
        return "CompostTracker.PendingCompost(timeout=" + getTimeout() + ", patchLocation=" + getPatchLocation()
                + ", farmingPatch=" + getFarmingPatch() + ")";
    }
}
