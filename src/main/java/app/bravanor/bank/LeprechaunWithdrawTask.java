/*
 * Handles compost and planned supplies through the nearest NPC that NpcItemInteractor finds. run
 * gives up when there is no such NPC, no current patch, or the current patch is GRAPES. It also
 * gives up when the planner's supply map is empty and at most four compost items are held. With
 * the widget closed, run either waits, uses held compost items, or opens the NPC. With the widget
 * open, run stores compost, then hands over empty buckets, then requests each planned supply,
 * doing one of these per call.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.util.Map;

import net.runelite.api.Client;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Withdrawing from leprechaun",
		priority = 10,
		blocking = true
)
public class LeprechaunWithdrawTask extends PatchTask {
	private final NpcItemInteractor npcItemInteractor;

	@Inject
	public LeprechaunWithdrawTask(FarmPlanner farmManager, SquireFarmerConfig config, Client client,
								  NpcItemInteractor npcItemInteractor) {
		super(farmManager, config, client);
		this.npcItemInteractor = npcItemInteractor;
	}

	public boolean run() {
		if (isZero(this.npcItemInteractor.hasNearestNpc() ? 1 : 0)) {
			return false;
		}
		// The null check comes first so getImplementation is never called on a missing patch.
		if (isNull(this.farmManager.getCurrentNode()) || isSame(this.farmManager.getCurrentNode().getImplementation(),
				PatchType.GRAPES)) {
			return false;
		}
		Map<CompostBucket, Integer> supplyCounts = this.farmManager.getSupplyCounts();
		int[] compostIds = new int[3];
		compostIds[0] = CompostBucket.ULTRA_COMPOST.getItemId();
		compostIds[1] = CompostBucket.SUPER_COMPOST.getItemId();
		compostIds[2] = CompostBucket.COMPOST.getItemId();
		// getCount over the three ids gives the total. For example, 2 ultra plus 3 super makes 5,
		// which is more than 4, so compost gets stored.
		final int compostCount = Inventory.getCount(compostIds);
		final int shouldStoreCompost;
		if (isGreater(compostCount, 4)) {
			shouldStoreCompost = 1;
		} else {
			shouldStoreCompost = 0;
		}
		// An empty supply plan with four or fewer compost leaves nothing to do here.
		if (isNonZero(supplyCounts.isEmpty() ? 1 : 0) && isZero(shouldStoreCompost)) {
			return false;
		}
		if (isZero(this.npcItemInteractor.isWidgetVisible() ? 1 : 0)) {
			// When walking is not allowed, it returns true without acting.
			if (isZero(Movement.shouldWalk() ? 1 : 0)) {
				return true;
			}
			// Compost items in the inventory go to useMatchingItems before the NPC is opened.
			if (isNonZero(Inventory.contains(item -> CompostRegistry.compostIds.contains(item.getId())) ? 1 : 0)) {
				this.npcItemInteractor.useMatchingItems();
				return true;
			}
			this.npcItemInteractor.interactNearestNpc();
			return true;
		} else if (isNonZero(shouldStoreCompost)) {
			// All three compost kinds that make up compostCount are handled, each with
			// Integer.MAX_VALUE as the amount.
			this.npcItemInteractor.interactIfInInventory(CompostBucket.ULTRA_COMPOST, Integer.MAX_VALUE);
			this.npcItemInteractor.interactIfInInventory(CompostBucket.COMPOST, Integer.MAX_VALUE);
			this.npcItemInteractor.interactIfInInventory(CompostBucket.SUPER_COMPOST, Integer.MAX_VALUE);
			return true;
		} else {
			// Empty buckets are handed over only when the supply map has no EMPTY_BUCKET entry.
			// Because this step returns, supplies are requested on a later call.
			if (isNonZero(Inventory.contains(new int[]{CompostBucket.EMPTY_BUCKET.getItemId()}) ? 1 : 0)
					&& isZero(supplyCounts.containsKey(CompostBucket.EMPTY_BUCKET) ? 1 : 0)) {
				this.npcItemInteractor.interactIfInInventory(CompostBucket.EMPTY_BUCKET, Integer.MAX_VALUE);
				return true;
			}
			// Each planned bucket is passed with its mapped count. For example, {COMPOST: 2} gives
			// interactWithAmount(COMPOST, 2).
			for (final CompostBucket bucket : supplyCounts.keySet()) {
				this.npcItemInteractor.interactWithAmount(bucket, supplyCounts.get(bucket));
			}
			return true;
		}
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}
}
