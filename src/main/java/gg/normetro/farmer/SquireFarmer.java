/*
 * Runs automated farm runs for herb patches and the category tracked by bravanorTracker, picking
 * which category to work on and reporting when one is finished. getCurrentTask caches a
 * FarmCategory, drops it once it becomes blocked, and otherwise takes the first category that is
 * neither blocked nor disabled. Each logged-in game tick compares the player's region with the
 * previous tick's and passes the earlier position to the planner and both trackers. onStart and
 * onStop register and unregister those helpers and the overlays, and a profile change reloads
 * their saved state.
 */
package gg.normetro.farmer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.farmer.overlay.StateOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.RuneScapeProfileChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;

import app.bravanor.bank.PatchType;
import app.bravanor.bank.RunState;
import app.bravanor.bank.WaitingLoggedOutTask;
import app.bravanor.bank.TurnOnRunTask;
import app.bravanor.bank.BankLoadoutWithdrawTask;
import app.bravanor.bank.HerbSeedBankTask;
import app.bravanor.bank.BravanorBankTask;
import app.bravanor.bank.DepositBravanorMaterialsTask;
import app.bravanor.bank.EmptyBravanorTask;
import app.bravanor.bank.CheckBravanorTask;
import app.bravanor.bank.SeedBravanorTask;
import app.bravanor.bank.SetupBravanorTask;
import app.bravanor.bank.ApplyCompostTask;
import app.bravanor.bank.ApplyVolcanicAshTask;
import app.bravanor.bank.FillCompostBinTask;
import app.bravanor.bank.GetBucketsTask;
import app.bravanor.bank.HarvestCompostBinTask;
import app.bravanor.bank.OpenCompostBinTask;
import app.bravanor.bank.LeprechaunWithdrawTask;
import app.bravanor.bank.WithdrawSeedsTask;
import app.bravanor.bank.ClearDeadCropTask;
import app.bravanor.bank.HarvestTask;
import app.bravanor.bank.ClearWeedsTask;
import app.bravanor.bank.PatchOverlay;
import app.bravanor.bank.PlantSeedTask;
import app.bravanor.bank.RakePatchTask;
import app.bravanor.bank.MoveToRegionTask;
import app.bravanor.bank.CleanProduceTask;
import app.bravanor.bank.NoteProduceTask;
import app.bravanor.bank.PickUpProduceTask;
import app.bravanor.bank.SeaweedSporesTask;
import app.bravanor.bank.HerbPatchTracker;
import app.bravanor.bank.FarmPlanner;
import app.bravanor.bank.BravanorTracker;
import app.bravanor.bank.FarmCategory;
import app.bravanor.bank.PatchLocation;

/**
 * Plugin entry point that lists its task classes to SquirePlugin and shares the FarmPlanner and
 * trackers with them through injection.
 */
@PluginDescriptor(
        name = "Squire Farmer",
        description = "Automatically does farm runs",
        enabledByDefault = false
)
@SquireUtil
public class SquireFarmer extends SquirePlugin {

    // Encoded strings, decoded once when the class loads
    private static String[] strings;

    static {
        // Runs when the class loads, so the strings array is filled before isTaskBlocked or
        // isTaskDisabled index into it.
        initStrings();
    }

    /**
     * Set true by onStart and also by findNextTask when no category is available.
     */
    @Getter
    @Setter
    private boolean running = true;

    @Inject
    private Client client;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private StateOverlayPanel stateOverlayPanel;

    @Inject
    private SquireFarmerConfig config;

    @Inject
    private FarmPlanner farmPlanner;

    @Inject
    private ConfigManager configManager;

    @Inject
    private EventBus eventBus;

    @Inject
    private PatchOverlay farmRunOverlay;

    @Inject
    private BravanorTracker bravanorTracker;

    @Inject
    private HerbPatchTracker herbPatchTracker;

    /**
     * Category cached by getCurrentTask until it becomes blocked.
     */
    private FarmCategory currentTask;
    /**
     * Player position from the previous logged-in tick; it is null after a logout or onStop, so
     * the first tick afterwards only records a position and compares nothing.
     */
    private WorldPoint lastLocation;
    /**
     * Tick count when a widget whose modal mode is not 1 last closed; onGameTick subtracts it from
     * the current tick count.
     */
    private int lastModalClosedTick;
    /**
     * Set while the message-of-the-day screen is visible, so the first tick after it hides is also
     * skipped.
     */
    private boolean motdShown;

    /**
     * Guice provider that builds the config interface through ConfigManager.
     */
    @Provides
    SquireFarmerConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireFarmerConfig.class);
    }

    @Override
    protected Class<?>[] tasks() {
        // A new array is built on every call.
        return new Class[]{
                RakePatchTask.class,
                NoteProduceTask.class,
                CleanProduceTask.class,
                PlantSeedTask.class,
                WithdrawSeedsTask.class,
                ClearWeedsTask.class,
                HarvestTask.class,
                MoveToRegionTask.class,
                LeprechaunWithdrawTask.class,
                ClearDeadCropTask.class,
                FillCompostBinTask.class,
                ApplyCompostTask.class,
                ApplyVolcanicAshTask.class,
                GetBucketsTask.class,
                HarvestCompostBinTask.class,
                OpenCompostBinTask.class,
                PickUpProduceTask.class,
                SeaweedSporesTask.class,
                HerbSeedBankTask.class,
                BankLoadoutWithdrawTask.class,
                EmptyBravanorTask.class,
                SeedBravanorTask.class,
                SetupBravanorTask.class,
                CheckBravanorTask.class,
                BravanorBankTask.class,
                DepositBravanorMaterialsTask.class,
                WaitingLoggedOutTask.class,
                TurnOnRunTask.class
        };
    }

    /**
     * A cached category that has become blocked is cleared and this call returns null; only the
     * next call searches again. For example, if HERBS was cached and farmPlanner.getCurrentPatch()
     * is now null, the result is null, and the following call may return BIRD_HOUSE.
     */
    public FarmCategory getCurrentTask() {
        if (isNotNull(currentTask)) {
            if (isTaskBlocked(currentTask)) {
                currentTask = null;
            }
            return currentTask;
        }
        currentTask = findNextTask();
        return currentTask;
    }

    @Override
    protected void onStart() {
        // Spots are loaded before bravanorTracker is registered on the event bus.
        bravanorTracker.loadSpots();
        eventBus.register(farmPlanner);
        eventBus.register(farmRunOverlay);
        eventBus.register(bravanorTracker);
        farmPlanner.registerEvents(eventBus);
        overlayManager.add(farmRunOverlay);
        overlayManager.add(stateOverlayPanel);
        farmPlanner.reset();
        setRunning(true);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(farmPlanner);
        eventBus.unregister(farmRunOverlay);
        eventBus.unregister(herbPatchTracker);
        eventBus.unregister(bravanorTracker);
        overlayManager.remove(stateOverlayPanel);
        overlayManager.remove(farmRunOverlay);
        // Clearing these means a later start begins without a stale position or a pending
        // message-of-the-day skip.
        lastLocation = null;
        motdShown = false;
        farmPlanner.unregisterEvents(eventBus);
    }

    /**
     * HERBS asks the planner for a refreshed herb state. BIRD_HOUSE first lets the tracker mark
     * itself complete, so the state read next already reflects that. Null and any other category
     * count as not done.
     */
    public boolean isTaskDone(FarmCategory task) {
        if (isNull(task)) {
            return false;
        }
        switch (task) {
            case HERBS:
                return isSame(farmPlanner.getStateAndRefresh(PatchType.HERB), RunState.COMPLETED);
            case BIRD_HOUSE:
                bravanorTracker.markCompleteIfDue();
                return isSame(bravanorTracker.getState(), RunState.COMPLETED);
        }
        return false;
    }

    /**
     * Scans in enum declaration order, so an earlier category wins whenever both are available.
     */
    private FarmCategory findNextTask() {
        for (FarmCategory task : FarmCategory.values()) {
            if (!isTaskBlocked(task) && !isTaskDisabled(task)) {
                return task;
            }
        }
        setRunning(true);
        return null;
    }

    /**
     * HERBS is blocked only when the planner has no current patch. BIRD_HOUSE without a target
     * spot is still unblocked when the game is not on the login screen and Inventory.contains
     * matches the names in strings[0..2]. Any other category is always blocked.
     */
    private boolean isTaskBlocked(FarmCategory task) {
        switch (task) {
            case HERBS:
                return isNull(farmPlanner.getCurrentPatch());
            case BIRD_HOUSE:
                if (isNull(bravanorTracker.findTargetSpot())) {
                    if (notSame(Game.getState(), GameState.LOGIN_SCREEN)
                            && Inventory.contains(strings[0], strings[1], strings[2])) {
                        return false;
                    }
                    return true;
                }
                return false;
        }
        return true;
    }

    /**
     * HERBS counts as enabled if any PatchLocation has a TRUE boolean under config group
     * strings[3], keyed by its lowercase enum name; a missing value counts as off. When none is
     * on, the break falls through to return true. Any category not named here is always disabled.
     */
    private boolean isTaskDisabled(FarmCategory task) {
        switch (task) {
            case HERBS:
                for (PatchLocation location : PatchLocation.values()) {
                    if (Boolean.TRUE.equals(configManager.getConfiguration(strings[3], location.name().toLowerCase() + "", boolean.class))) {
                        return false;
                    }
                }
                break;
            case BIRD_HOUSE:
                return !config.birdhouses_enabled();
        }
        return true;
    }

    /**
     * Ticks are skipped while not logged in, while the message of the day is shown, and on the
     * first tick after it hides. Otherwise the new position is stored and the helpers get the
     * previous position when its region ID equals the current one. They also get the ticks since
     * the last modal close, e.g. tick 500 minus 480 gives 20.
     */
    @Subscribe
    public void onGameTick(GameTick tick) {
        if (notSame(client.getGameState(), GameState.LOGGED_IN)) {
            lastLocation = null;
            return;
        }
        Widget motd = client.getWidget(WidgetInfo.LOGIN_CLICK_TO_PLAY_SCREEN_MESSAGE_OF_THE_DAY);
        if (isNotNull(motd) && isZero(motd.isHidden() ? 1 : 0)) {
            motdShown = true;
            return;
        }
        if (isNonZero(motdShown ? 1 : 0)) {
            motdShown = false;
            return;
        }
        WorldPoint previous = lastLocation;
        lastLocation = client.getLocalPlayer().getWorldLocation();
        if (isNotNull(previous) && !notEquals(previous.getRegionID(), lastLocation.getRegionID())) {
            boolean birdhousesUpdated = bravanorTracker.refreshSpots(previous);
            boolean herbsUpdated = farmPlanner.updatePatches(previous, client.getTickCount() - lastModalClosedTick);
            boolean herbStateUpdated = herbPatchTracker.onLocationChange(previous);

            if (!birdhousesUpdated && !herbsUpdated && herbStateUpdated) {
            }
        }
    }

    @Subscribe
    private void onWidgetClosed(WidgetClosed event) {
        // Only closes whose modal mode differs from 1 update the recorded tick.
        if (notEquals(event.getModalMode(), 1)) {
            lastModalClosedTick = client.getTickCount();
        }
    }

    /**
     * A new profile resets the planner and reloads spot and herb state saved for that profile.
     */
    @Subscribe
    public void onProfileChanged(RuneScapeProfileChanged profileChanged) {
        farmPlanner.reset();
        bravanorTracker.loadSpots();
        herbPatchTracker.load();
    }

    /**
     * Disabled categories are skipped before isTaskDone, so markCompleteIfDue is not called for
     * bird houses when they are turned off. One finished category is enough to return true.
     */
    public boolean hasCompletedTask() {
        for (FarmCategory task : FarmCategory.values()) {
            if (isTaskDisabled(task)) {
                continue;
            }
            if (isTaskDone(task)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills all four slots, using the XOR decoder for slots 0 and 3 and the cipher decoder for
     * slots 1 and 2.
     */
    private static void initStrings() {
        strings = new String[4];
        strings[0] = xorDecode("", "");
        strings[1] = cipherDecode("", "");
        strings[2] = cipherDecode("", "");
        strings[3] = xorDecode("", "");
    }

    /**
     * The key bytes are the digest of the UTF-8 key text. The input is Base64-decoded, decrypted
     * and read as UTF-8. Any exception is printed and yields null, so a strings slot filled here
     * can hold null.
     */
    private static String cipherDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After Base64 decoding, each character is XORed with the key character at its index modulo
     * the key length. With a three-character key, character 4 uses key character 1.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static boolean notEquals(int a, int b) {
        return a != b;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Compares references, which is enough for the enum constants passed to it here.
     */
    private static boolean isSame(Object left, Object right) {
        return left == right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

}
