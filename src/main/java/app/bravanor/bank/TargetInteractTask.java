/*
 * Base for tasks that act on the current farming patch when the patch's resolved state passes a
 * filter. The three constructors build that filter from a produce, from a crop state (both
 * compared by reference), or from a given predicate. run checks, in order: shouldWait, that a
 * current patch exists and the player is near it, the filter, and that the nearest object is
 * interactable. Only then does it call the subclass's interactWithTarget and return its result.
 * interactWithObject looks up the nearest object again and hands it to a consumer.
 */
package app.bravanor.bank;

import gg.normetro.farmer.SquireFarmerConfig;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

public abstract class TargetInteractTask extends PatchTask
{
    /**
     * Fixed at construction and tested against a freshly resolved stage on each run.
     */
    private final Predicate<PatchState> filter;

    public TargetInteractTask(FarmPlanner farmManager, SquireFarmerConfig config, Client client, Produce produce)
    {
        super(farmManager, config, client);
        this.filter = (state) -> state.getProduce() == produce;
    }

    public TargetInteractTask(FarmPlanner farmManager, SquireFarmerConfig config, Client client, CropState state)
    {
        super(farmManager, config, client);
        this.filter = (patchState) -> patchState.getCropState() == state;
    }

    public TargetInteractTask(FarmPlanner farmManager, SquireFarmerConfig config, Client client,
                              Predicate<PatchState> filter)
    {
        super(farmManager, config, client);
        this.filter = filter;
    }

    public boolean run()
    {
        // This comes before any patch lookup, so an override such as ClearDeadCropTask's pause
        // runs on every call.
        if (shouldWait())
        {
            return false;
        }

        FarmingPatch node = farmManager.getCurrentNode();

        WorldPoint location = Players.getLocal().getWorldLocation();

        // Both a current node and the player being near a patch are needed. Otherwise run returns
        // false without resolving any state.
        if (node != null && farmManager.isNearPatch(location))
        {
            // The stage is resolved on every run and never cached, so the filter always sees the
            // latest patch state.
            var state = node.resolveStage();
            if (isZero(this.filter.test(state) ? 1 : 0))
            {
                return false;
            }

            TileObject primaryObject = node.findNearestObject(client);
            // Only reachability is checked here. ClearDeadCropTask's target call finds the object
            // again through interactWithObject.
            if (isZero(Reachable.isInteractable(primaryObject) ? 1 : 0))
            {
                return false;
            }

            return interactWithTarget(node);
        }

        return false;
    }

    public abstract boolean interactWithTarget(FarmingPatch current);

    public boolean interactWithObject(FarmingPatch current, Consumer<TileObject> method)
    {
        TileObject object = current.findNearestObject(client);
        // A missing object returns false and the consumer is never called. A true result only
        // means the consumer got an object, not that the interaction worked.
        if (object == null)
        {
            return false;
        }
        method.accept(object);
        return true;
    }

    // Wait unless the player may walk and is not animating
    public boolean shouldWait()
    {
        // For example, a player who is still animating makes this true, so run returns false until
        // the animation ends.
        return !(Movement.shouldWalk() && !Players.getLocal().isAnimating());
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }
}
