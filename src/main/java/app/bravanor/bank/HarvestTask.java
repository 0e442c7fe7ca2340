package app.bravanor.bank;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Harvesting crops",
        priority = 5,
        blocking = true,
        register = true
)
public class HarvestTask extends TargetInteractTask
{

    // Encoded item action strings, decoded once at class load
    private static final String[] STRINGS = {
            decryptDes("", ""),
            decodeXor("", "")
    };

    private final ExecutorService executor;
    
    private int lastAnimation = -1;
    
    private int lastItemChangeTick;
    
    private int lastActionTick = 0;
    
    private int lastAnimationTick = Integer.MAX_VALUE;
    
    private int cycleTicks = 1;
    
    private FarmingPatch currentTarget;
    
    private boolean busy;
    
    private Player localPlayer;

    @Inject
    public HarvestTask(
        FarmPlanner planner,
        SquireFarmerConfig config,
        Client client,
        ExecutorService executor
    )
    {
        super(planner, config, client, state -> state.getCropState() == CropState.HARVESTABLE);
        this.executor = executor;
    }

    @Override
    public boolean interactWithTarget(FarmingPatch target)
    {
        TileObject object = target.findNearestObject(client);
        if (Inventory.isFull())
        {
            return false;
        }
        if (object == null || !object.hasAction(FarmingPatch.actionFilter))
        {
            return false;
        }
        
        localPlayer = Players.getLocal();
        if (localPlayer.getAnimation() != -1 && target.getImplementation() != PatchType.HERB)
        {
            return false;
        }
        
        Item secateurs = Inventory.getFirst(ItemID.MAGIC_SECATEURS);
        if (secateurs != null)
        {
            secateurs.interact(STRINGS[0]);
            return true;
        }
        
        Item bucket = Inventory.getFirst(ItemID.BUCKET);
        if (bucket != null)
        {
            bucket.interact(STRINGS[1]);
        }
        
        if (object.distanceTo(localPlayer) > 3)
        {
            this.currentTarget = target;
            return interactWithObject(target, patchObject -> {
                patchObject.interact(FarmingPatch.actionFilter);
            });
        }

        PatchType patchType = target.getImplementation();
        if (busy && client.getTickCount() - lastActionTick <= 4)
        {
            return false;
        }
        
        TileObject objectRef = target.findNearestObject(client);
        if (objectRef == null)
        {
            return false;
        }
        executor.submit(() -> {
            int clickCount;
            if (patchType == PatchType.ALLOTMENT || patchType == PatchType.HERB)
            {
                clickCount = Rand.nextInt(5, 7);
            }
            else
            {
                clickCount = 1;
            }

            do
            {
                objectRef.interact(0);
                Time.sleep(Rand.nextInt(300, 600));
            } while (Players.getLocal().isMoving());

            for (int i = 0; i < clickCount; i++)
            {
                objectRef.interact(0);
                Time.sleep(Rand.nextInt(300, 600));
            }
        });
        cycleTicks = patchType == PatchType.ALLOTMENT ? 1 : 3;
        sleep(6);
        busy = true;
        return true;
    }

    @Override
    public boolean shouldWait()
    {
        return !Movement.shouldWalk();
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        busy = false;
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged event)
    {
        if (event.getItemContainer() != client.getItemContainer(InventoryID.INVENTORY))
        {
            return;
        }
        int tick = client.getTickCount();
        if (tick - 1 == lastItemChangeTick && tick - lastActionTick <= 4)
        {
            busy = true;
        }
        else if (tick - lastItemChangeTick > cycleTicks)
        {
            busy = false;
        }
        lastItemChangeTick = tick;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        if (event.getActor() != Players.getLocal())
        {
            return;
        }

        int animation = event.getActor().getAnimation();
        if (animation == -1 && PatchAnimation.fromAnimation(lastAnimation) != null)
        {
            lastAnimationTick = client.getTickCount();
        }
        else if (PatchAnimation.fromAnimation(animation) != null)
        {
            lastActionTick = client.getTickCount();
        }
        lastAnimation = animation;
    }

    @Subscribe
    public void onClientTick(ClientTick event)
    {
        if (localPlayer == null)
        {
            return;
        }
        if (PatchAnimation.fromAnimation(lastAnimation) != PatchAnimation.HERB)
        {
            return;
        }
        if (localPlayer.getAnimationFrame() == 1)
        {
            int tick = client.getTickCount();
            if (tick - lastActionTick <= 3 && !busy)
            {
                busy = true;
                return;
            }
            lastActionTick = tick;
        }
    }

    private boolean isPatchReady(Player player, FarmingPatch patch)
    {
        switch (patch.getImplementation())
        {
            case HERB:
                return player.isAnimating();
            case ALLOTMENT:
                return player.isIdle();
            default:
                return true;
        }
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
