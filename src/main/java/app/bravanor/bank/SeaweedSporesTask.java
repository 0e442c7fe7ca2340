package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;

@TaskDesc(name = "Picking up seaweed spores", priority = Integer.MAX_VALUE, blocking = true)
public class SeaweedSporesTask extends Task {
    /**
     * Decoded once when the class loads. If decoding fails this holds null, and that null is what
     * run() passes to interact.
     */
    private static final String INTERACT_ACTION = decrypt("LgW6RnVVPlc=", "aYOfX");

    // item id of the seaweed spore ground item
    private static final int SEAWEED_SPORE_ID = 21490;

    private final SquireFarmerConfig config;

    @Inject
    public SeaweedSporesTask(SquireFarmerConfig config) {
        this.config = config;
    }

    /**
     * The Blowfish key is the 16-byte MD5 digest of the UTF-8 key string. Any exception prints its
     * stack trace and yields null rather than propagating.
     */
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        // When the option is off, the method returns false without searching for ground items.
        if (!config.fossil_island_underwaterSpores()) {
            return false;
        }

        final TileItem spores = TileItems.getNearest(SEAWEED_SPORE_ID);
        // Only the nearest spore is checked. If it lies outside the underwater region, no other
        // spore is tried.
        if (spores != null && spores.getWorldLocation().getRegionID() == PatchLocation.FOSSIL_ISLAND_UNDERWATER.getRegionId()) {
            spores.interact(INTERACT_ACTION);
            return true;
        }

        return false;
    }
}
