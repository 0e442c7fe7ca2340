/*
 * Draws the farm planner's current node and the current region's compost bin above the game scene,
 * each with an outline and three lines of text coloured by its crop state. On every game tick,
 * onGameTick fills a map from each patch in the current region to its nearest tile object. render
 * only reads that map, so a patch is drawn only after a tick has found its object. The text
 * templates are built once when the class loads, by decrypting fixed strings with keys hashed
 * through MD5.
 */
package app.bravanor.bank;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;

public class PatchOverlay extends Overlay
{
    private final Client client;
    private final SquireFarmer plugin;
    private final SquireFarmerConfig config;
    private final FarmPlanner farmManager;
    private final ModelOutlineRenderer outlineRenderer;

    private FarmingRegion farm;
    /**
     * Maps each patch to its nearest scene object. Only onGameTick writes it and only drawPatch
     * reads it. A patch's entry is removed when a lookup fails, but the map is not cleared when
     * the region changes.
     */
    private final Map<FarmingPatch, TileObject> tileObjects = new HashMap<>();

    @Inject
    public PatchOverlay(
            final SquireFarmer plugin,
            final SquireFarmerConfig config,
            final FarmPlanner farmManager,
            final ModelOutlineRenderer outlineRenderer,
            final Client client)
    {
        // The ABOVE_SCENE layer with a DYNAMIC position lets render draw at the canvas coordinates
        // of scene objects instead of inside a fixed box.
        this.setLayer(OverlayLayer.ABOVE_SCENE);
        this.setPosition(OverlayPosition.DYNAMIC);
        this.plugin = plugin;
        this.config = config;
        this.farmManager = farmManager;
        this.outlineRenderer = outlineRenderer;
        this.client = client;
    }

    @Override
    public Dimension render(final Graphics2D g)
    {
        final FarmingRegion farm = this.farmManager.getCurrentPatch();
        if (farm == null)
        {
            return null;
        }

        // Draws the current node and then the location's compost bin. If both are the same patch,
        // it is drawn twice.
        this.drawPatch(g, this.farmManager.getCurrentNode());
        this.drawPatch(g, farm.findCompostBin());

        return null;
    }

    /**
     * Runs once per game tick, so object lookups happen here rather than on every frame; the
     * objects render draws can be up to one tick behind the scene.
     */
    @Subscribe
    public void onGameTick(final GameTick event)
    {
        this.farm = this.farmManager.getCurrentPatch();
        if (this.farm == null)
        {
            return;
        }

        for (final FarmingPatch patch : this.farm.getPatches())
        {
            if (patch == null)
            {
                continue;
            }
            final TileObject obj = patch.findNearestObject(this.client);
            if (obj == null)
            {
                this.tileObjects.remove(patch);
            } else
            {
                this.tileObjects.put(patch, obj);
            }
        }
    }

    /**
     * Draws nothing unless four things hold: the patch is non-null, its stage resolves, a tick has
     * cached its object, and that object projects onto the canvas.
     */
    private void drawPatch(final Graphics2D g, final FarmingPatch patch)
    {
        if (patch == null)
        {
            return;
        }

        final PatchState state = patch.resolveStage();
        if (state == null || !this.tileObjects.containsKey(patch))
        {
            return;
        }

        final Point canvasLocation = this.tileObjects.get(patch).getCanvasLocation();
        if (canvasLocation == null)
        {
            return;
        }

        // The outline and all three labels use the crop state's colour. The labels sit 20 pixels
        // right of the object's canvas point, stacked 10 pixels apart at 20, 30 and 40 pixels
        // down.
        this.outlineRenderer.drawOutline(this.tileObjects.get(patch), 1, state.getCropState().getColor(), 1);
        OverlayUtil.renderTextLocation(g, canvasLocation.offset(20, 20), String.format(MESSAGES[0], state.getCropState().name()), state.getCropState().getColor());
        OverlayUtil.renderTextLocation(g, canvasLocation.offset(20, 30), String.format(MESSAGES[1], state.getProduce()), state.getCropState().getColor());
        OverlayUtil.renderTextLocation(g, canvasLocation.offset(20, 40), String.format(MESSAGES[2], state.getStage()), state.getCropState().getColor());
    }

    /**
     * Three format templates, each filled with one value in drawPatch: index 0 takes the crop
     * state name, 1 the produce and 2 the stage.
     */
    private static String[] MESSAGES;

    private static void initMessages() {
        MESSAGES = new String[3];
        MESSAGES[0] =
                decryptBlowfish("H6ipfOD8RUYtPE2jh6VJOQ==",
                        "XFoOL");
        MESSAGES[1] =
                decryptBlowfish("X7y+Iqmx5kXqr5f6mvY4/Q==",
                        "bovCp");
        MESSAGES[2] =
                decryptDes("eUFfgkJW95E529A+SCT6mA==",
                        "KWGyk");
    }

    /**
     * MD5 turns the key text into 16 bytes, which Blowfish accepts directly as a key of variable
     * length. The Base64 text is then decoded and decrypted using the provider's default mode and
     * padding for "Blowfish". Any failure prints the stack trace and returns null, and a null
     * template makes String.format throw when drawPatch uses it.
     */
    private static String decryptBlowfish(final String encryptedText, final String secretKey)
    {
        try {
            final byte[] key = MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encryptedText, final String secretKey)
    {
        try {
            final byte[] key = MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs once at class load, so the templates exist before any instance renders.
     */
    static
    {
        initMessages();
    }
}
