/*
 * Base for farming tasks, which share the injected config, farm planner and client. sleeping()
 * reports the task awake only while the planner is on a herb run and the parent Task is not
 * sleeping; in every other case it sleeps.
 */
package app.bravanor.bank;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.farmer.SquireFarmerConfig;

import javax.inject.Inject;

import net.runelite.api.Client;

public abstract class PatchTask extends Task
{
    protected final SquireFarmerConfig config;
    protected final FarmPlanner farmManager;
    protected final Client client;

    @Inject
    public PatchTask(
            final FarmPlanner farmManager,
            final SquireFarmerConfig config,
            final Client client)
    {
        this.farmManager = farmManager;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean sleeping()
    {
        return !(this.farmManager.isHerbRun() && !super.sleeping());
    }
}
