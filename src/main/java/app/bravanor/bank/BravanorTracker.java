/*
 * Tracks a fixed set of farming spots by reading each spot's varp from the client, caching one
 * value-and-timestamp record per spot and mirroring changed records into RuneScape-profile
 * configuration. refreshSpots and loadSpots fill spotStates and then call updateState, which folds
 * all records into one run state and a completion time; markCompleteIfDue later moves an
 * in-progress run to completed once that time passes. findTargetSpot, isSpotDue, getSeedState and
 * countSeedsNeeded read the same cached records plus the skippedSpots set to choose the next spot
 * and count the seeds still to buy. The STRINGS table is built once in the static initialiser.
 */
package app.bravanor.bank;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@Singleton
public class BravanorTracker {
    
    /**
     * Holds the last seen record per spot, keyed by spot; a missing key reads as EMPTY in
     * getSeedState and as not due in isSpotDue.
     */
    @Getter
    private final ConcurrentMap<BravaNorSpace, BravaNorData> spotStates = new ConcurrentHashMap<>();
    /**
     * Spots left in this set are not forced due by the ignore-timers option; isSpotDue removes a
     * spot once its real timer has run out.
     */
    @Getter
    private final Set<BravaNorSpace> skippedSpots = new HashSet<>();
    private final SquireFarmerConfig config;
    private final Client client;
    private final ItemManager itemManager;
    private final ConfigManager configManager;
    private final Notifier notifier;
    /**
     * Cached choice from findTargetSpot; it stays fixed until that spot is neither due nor
     * unseeded.
     */
    private BravaNorSpace targetSpot;
    /**
     * 50 minutes, that is 3000 seconds, added to a record's timestamp to get its ready time.
     */
    public static final int TIMER_SECONDS = (int) Duration.ofMinutes(50).getSeconds();
    @Getter
    private RunState state = RunState.UNKNOWN;
    /**
     * -1 while state is UNKNOWN, 0 when EMPTY or COMPLETED, otherwise the epoch second at which
     * the run is due.
     */
    @Getter
    private long completeAt = -1;
    public static final ImmutableSet<Integer> REGION_IDS = ImmutableSet.of(14650, 14651, 14652, 14906, 14907, 15162, 15163);
    public static final ImmutableSet<Integer> STATE_VARPS = ImmutableSet.of(14650, 14651, 14652, 14906, 14908);
    // string table decoded at class load
    private static final String[] STRINGS;

    @Inject
    private BravanorTracker(Client client, ItemManager itemManager, ConfigManager configManager, Notifier notifier, SquireFarmerConfig config) {
        this.client = client;
        this.itemManager = itemManager;
        this.configManager = configManager;
        this.notifier = notifier;
        this.config = config;
    }
    
    /**
     * Only acts on plane 0 inside REGION_IDS; elsewhere it returns false and leaves every record
     * untouched.
     */
    public boolean refreshSpots(final WorldPoint worldPoint) {
        boolean spotChanged = false;
        if (!REGION_IDS.contains(worldPoint.getRegionID()) || worldPoint.getPlane() != 0) {
            return spotChanged;
        }
        final Map<BravaNorSpace, BravaNorData> updated = new HashMap<>();
        // All records changed in one pass share this timestamp, so their timers end together.
        long ts = Instant.now().getEpochSecond();
        int growthChanges = 0;
        for (BravaNorSpace spot : BravaNorSpace.values()) {
            final int varp = this.client.getVarpValue(spot.getVarpId());
            final BravaNorData current = this.spotStates.get(spot);
            final int currentValue = current == null ? -1 : current.getVarp();
            if (varp != currentValue) {
                updated.put(spot, new BravaNorData(spot, varp, ts));
                spotChanged = true;
            }
            // Counts spots whose stored value was positive but now reads zero or below.
            if (varp <= 0 && currentValue > 0) {
                ++growthChanges;
            }
        }
        // If three or more spots drop at once, the whole refresh is discarded and false is
        // returned, even though values differed.
        if (growthChanges > 2) {
            return false;
        }
        if (spotChanged) {
            // Records are merged before updateState so the new state is computed from them; only
            // the changed records are persisted.
            this.spotStates.putAll(updated);
            this.updateState();
            this.persistStates(updated);
        }
        return spotChanged;
    }
    
    public void loadSpots() {
        // Clearing first means spots with no stored entry end up absent and therefore read as
        // EMPTY.
        this.spotStates.clear();
        for (final BravaNorSpace spot : BravaNorSpace.values()) {
            final String key = "" + spot.getVarpId();
            final String value = this.configManager.getRSProfileConfiguration(STRINGS[0], key);
            if (value != null) {
                final String[] parts = value.split(STRINGS[1]);
                // An entry must split into exactly two parts, a varp value and an epoch second;
                // anything else is ignored.
                if (parts.length == 2) {
                    try {
                        final int varp = Integer.parseInt(parts[0]);
                        final long ts = Long.parseLong(parts[1]);
                        this.spotStates.put(spot, new BravaNorData(spot, varp, ts));
                    } catch (final NumberFormatException ex) {
                        // malformed entry, skip it
                    }
                }
            }
        }
        this.updateState();
    }
    
    private void persistStates(final Map<BravaNorSpace, BravaNorData> newData) {
        final Iterator<BravaNorData> iterator = newData.values().iterator();
        while (iterator.hasNext()) {
            final BravaNorData data = iterator.next();
            final String key = "" + data.getSpace().getVarpId();
            this.configManager.setRSProfileConfiguration(STRINGS[5], key, data.getVarp() + "" + data.getTimestamp());
        }
    }
    
    /**
     * Example: two SEEDED records stamped 1000 and 1600 give ready times 4000 and 4600, so
     * latestReady is 4600; at now 4000 the state is IN_PROGRESS with completeAt 4600, at now 4600
     * it is COMPLETED.
     */
    private void updateState() {
        if (this.spotStates.isEmpty()) {
            this.state = RunState.UNKNOWN;
            this.completeAt = -1L;
            return;
        }
        boolean allEmpty = true;
        long latestReady = 0L;
        final Iterator<BravaNorData> iterator = this.spotStates.values().iterator();
        while (iterator.hasNext()) {
            final BravaNorData data = iterator.next();
            final BravanorState spaceState = BravanorState.fromVarp(data.getVarp());
            // One record in any state other than EMPTY makes the run non-empty, even if no record
            // is SEEDED.
            if (spaceState != BravanorState.EMPTY) {
                allEmpty = false;
            }
            if (spaceState == BravanorState.SEEDED) {
                final long ready = data.getTimestamp() + BravanorTracker.TIMER_SECONDS;
                latestReady = Math.max(latestReady, ready);
            }
        }
        if (allEmpty) {
            this.state = RunState.EMPTY;
            this.completeAt = 0L;
        } else if (latestReady <= Instant.now().getEpochSecond()) {
            this.state = RunState.COMPLETED;
            this.completeAt = 0L;
        } else {
            this.state = RunState.IN_PROGRESS;
            this.completeAt = latestReady;
        }
    }
    
    public boolean markCompleteIfDue() {
        // Fires only on the IN_PROGRESS to COMPLETED transition, so a second call returns false
        // until updateState sets IN_PROGRESS again.
        if (this.state == RunState.IN_PROGRESS && this.completeAt < Instant.now().getEpochSecond()) {
            this.state = RunState.COMPLETED;
            this.completeAt = 0L;
            boolean notify = false;
            // The stored option may be absent; only an explicit true sends a notification.
            if (Boolean.TRUE.equals(this.configManager.getRSProfileConfiguration(STRINGS[2], STRINGS[3], boolean.class))) {
                notify = true;
            }
            if (notify) {
                this.notifier.notify(STRINGS[4]);
            }
            return true;
        }
        return false;
    }
    
    /**
     * When no target is cached, picks the candidate nearest the local player by straight-line
     * distance; if none qualifies, it returns null.
     */
    public BravaNorSpace findTargetSpot() {
        if (this.targetSpot == null) {
            final Player player = Players.getLocal();
            Stream.of(BravaNorSpace.values())
                .filter(e -> isSpotDue(e) || getSeedState(e) != BravanorState.SEEDED)
                .min(Comparator.comparingDouble(e -> e.getWorldPoint().distanceToHypotenuse(player.getWorldLocation())))
                .ifPresent(e -> this.targetSpot = e);
        } else if (!isSpotDue(this.targetSpot) && getSeedState(this.targetSpot) == BravanorState.SEEDED) {
            // Clearing makes this call return null and lets the next call choose afresh.
            this.targetSpot = null;
        }
        return this.targetSpot;
    }
    
    public TileObject findSpotObject(final BravaNorSpace space) {
        // Returns the first object on the spot's tile whose name contains the lower-case match
        // text or equals the exact name; unnamed objects are skipped.
        return TileObjects.getFirstAt(space.getWorldPoint(), object -> {
            return object.getName() != null && (object.getName().toLowerCase().contains(STRINGS[6]) || object.getName().equals(STRINGS[7]));
        });
    }
    
    public BravanorState getSeedState(final BravaNorSpace spot) {
        final BravaNorData data = this.spotStates.get(spot);
        if (data == null) {
            return BravanorState.EMPTY;
        }
        return BravanorState.fromVarp(data.getVarp());
    }
    
    public boolean isSpotDue(final BravaNorSpace spot) {
        final BravaNorData data = this.spotStates.get(spot);
        if (data == null) {
            return false;
        }
        // With the ignore-timers option on, every known spot not in skippedSpots counts as due;
        // skipped spots fall back to the timer test below.
        if (this.config.birdhouses_ignoreTimers() && !this.skippedSpots.contains(spot)) {
            return true;
        }
        final long timestamp = data.getTimestamp();
        // Example: a record stamped 1000 is due from epoch second 4000 onward.
        if (timestamp + BravanorTracker.TIMER_SECONDS <= Instant.now().getEpochSecond()) {
            this.skippedSpots.remove(spot);
            return true;
        }
        return false;
    }
    
    public int countSeedsNeeded() {
        int total = 0;
        for (final BravaNorSpace spot : BravaNorSpace.values()) {
            // Counts due spots that are SEEDED or EMPTY; EMPTY spots only count when a record
            // exists, since isSpotDue is false without one.
            if (this.isSpotDue(spot) && (getSeedState(spot) == BravanorState.SEEDED || getSeedState(spot) == BravanorState.EMPTY)) {
                ++total;
            }
        }
        final int inventorySeeds = Inventory.getCount(this.config.bravanor_type().getItemId(), this.config.bravanor_type().getAltItemId());
        // Example: three such spots with one matching seed already held gives 2; holding more
        // seeds than needed gives 0, not a negative value.
        return Math.max(0, total - inventorySeeds);
    }
    
    private static String xorDecode(String encoded, final String key) {
        // The input is Base64 text; its decoded bytes are read back as UTF-8 before the key is
        // applied.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char c : encoded.toCharArray()) {
            // The key repeats, so character i is XORed with key character i modulo the key length.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
    
    /**
     * Uses the first 8 bytes of the key's digest as the DES key; any failure prints the stack
     * trace and yields null.
     */
    private static String desDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the full digest as the key; like desDecrypt, any failure prints the trace and yields
     * null.
     */
    private static String cipherDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // Entries are filled once when the class loads, so every method reading STRINGS sees the
        // same values.
        STRINGS = new String[8];
        STRINGS[0] = desDecrypt("", "");
        STRINGS[1] = desDecrypt("", "");
        STRINGS[2] = xorDecode("", "");
        STRINGS[3] = desDecrypt("", "");
        STRINGS[4] = xorDecode("", "");
        STRINGS[5] = desDecrypt("", "");
        STRINGS[6] = desDecrypt("", "");
        STRINGS[7] = cipherDecrypt("", "");
    }
}
