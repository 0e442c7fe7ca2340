/*
 * Tracks one chosen herb for a farming run. The herb is kept in a profile-scoped config entry.
 * Predictions for the herb's patches are folded into a RunState, the crop state seen and the
 * earliest completion time. load and setHerb set the herb and then call updateState.
 * onLocationChange recomputes, reads NPC dialog when the destination lies in the tracked region,
 * and reports whether the status changed. The static block fills intTable and stringTable before
 * any constant that depends on them.
 */
package app.bravanor.bank;

import com.google.inject.Singleton;

import gg.normetro.farmer.SquireFarmer;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.util.Text;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.game.ItemManager;

@Singleton
public class HerbPatchTracker
{
	@Inject
	private SquireFarmer plugin;

	private static final int regionId;
	@Inject
	private Client client;

	/**
	 * Epoch seconds of the earliest pending harvest. It is Long.MAX_VALUE while updateState has
	 * found no growing herb, and 0 once one is ready.
	 */
	private long completionTime;

	private static final Pattern herbNamePattern;
	private static final int headModelId;
	@Inject
	private LocationHolder farmingContext;

	@Inject
	private SquireFarmerConfig farmerConfig;

	private RunState status = RunState.UNKNOWN;
	private CropState state;
	private Produce herb = null;

	private static int[] intTable;
	private static String[] stringTable;

	@Inject
	private ConfigManager configManager;

	private static final String profileGroup;
	private static final String storageKey;

	@Inject
	private FarmPlanner patchResolver;

	@Nullable
	public PatchInfo getPatchInfo()
	{
		return hasHerb()?herb.getPatchType().getInfo():null;
	}

	@Inject
	private ItemManager itemManager;

	public boolean hasHerb()
	{
		// intTable[0] is 1 and intTable[1] is 0 (see initIntTable), so the ternary yields 1 or 0.
		// The low-bit test is therefore just whether herb is non-null, and the same
		// select-and-test shape recurs across the class.
		return ((isNotNull(herb) ? intTable[0] : intTable[1]) & 1) != 0;
	}

	@Nullable
	public String getHerbName()
	{
		return hasHerb()?herb.getName():null;
	}

	// Recomputes the run status from the predictions of every patch of the herb's patch type
	private void updateState()
	{
		if (isNull(herb))
		{
			status = RunState.UNKNOWN;
			return;
		}
		PatchType type = herb.getPatchType();
		boolean foundAny = false, foundDiseased = false, foundDead = false;
		// Long.MAX_VALUE marks that no herb with an estimate has been seen yet. The comparisons
		// below let empty or occupied patches set the status only until such a herb appears.
		// status itself is not reset, so if no patch of this type yields a prediction it keeps its
		// previous value.
		completionTime = Long.MAX_VALUE;
		state = null;
		for (FarmingPatch patch : farmingContext.getLocation().getPatches())
		{
			if (isNotSame(patch.getImplementation(), type))
			{
				continue;
			}
			PatchPrediction prediction = patchResolver.getPrediction(patch);
			if (isNull(prediction))
			{
				continue;
			}
			Produce produce = prediction.getProduce();
			CropState cropState = prediction.getCropState();

			// While no estimate is held, an empty or weeded patch sets EMPTY unless a diseased or
			// dead herb was already found. A harvestable crop in a patch type that isCleared sets
			// OCCUPIED only if nothing came before it.
			if (isZero(compareLongs(completionTime, Long.MAX_VALUE)))
			{
				if (!isNotNull(produce) || isSame(produce, Produce.WEEDS))
				{
					if (!foundDiseased && !foundDead)
					{
						status = RunState.EMPTY;
					}
					foundAny = true;
					continue;
				}
				if (herb.getPatchType().isCleared() && isSame(cropState, CropState.HARVESTABLE) && !foundAny && !foundDiseased && !foundDead)
				{
					status = RunState.OCCUPIED;
					continue;
				}
			}
			// A patch growing anything other than this herb or the ANYHERB wildcard counts as
			// OCCUPIED only when nothing else has been found.
			if (isNotSame(produce, herb) && isNotSame(produce, Produce.ANYHERB))
			{
				if (!foundAny && !foundDiseased && !foundDead && isZero(compareLongs(completionTime, Long.MAX_VALUE)))
				{
					status = RunState.OCCUPIED;
				}
				continue;
			}
			// Dead is ignored once a diseased patch or a timed estimate exists, and diseased is
			// ignored once an estimate exists. A timed herb therefore outranks diseased, which
			// outranks dead.
			if (isSame(cropState, CropState.DEAD) && (foundDiseased || isNonZero(compareLongs(completionTime, Long.MAX_VALUE))))
			{
				continue;
			}

			if (isSame(cropState, CropState.DISEASED) && isNonZero(compareLongs(completionTime, Long.MAX_VALUE)))
			{
				continue;
			}

			state = cropState;

			if (isSame(state, CropState.DISEASED))
			{
				foundDiseased = true;
				status = RunState.IN_PROGRESS;
				continue;
			}

			if (isSame(state, CropState.DEAD))
			{
				foundDead = true;
				status = RunState.IN_PROGRESS;
				continue;
			}
			// Keeps the earliest done estimate. For example, estimates of now+600 then now+300
			// leave completionTime at now+300 with IN_PROGRESS. An estimate at or before now sets
			// COMPLETED with completionTime 0 and ends the scan.
			long min = Math.min(prediction.getDoneEstimate(), completionTime);

			if (isNonPositive(compareLongs(min, Instant.now().getEpochSecond())))
			{
				status = RunState.COMPLETED;
				completionTime = 0;
				break;
			}
			status = RunState.IN_PROGRESS;
			completionTime = min;
		}
	}

	public void load()
	{
		herb = loadHerb();
		updateState();
	}

	public HerbPatchTracker()
	{
	}

	private void readDialog()
	{
		Widget head = client.getWidget(WidgetInfo.DIALOG_NPC_HEAD_MODEL);
		// Only a dialog whose NPC head shows model headModelId is read.
		if (isNull(head) || ((isNotEqual(head.getModelId(), headModelId) ? intTable[0] : intTable[1]) & 1) != 0)
		{
			return;
		}
		String text = Text.removeTags(client.getWidget(WidgetInfo.DIALOG_NPC_TEXT).getText());
		// Text equal to the first decoded string clears the tracked herb, and the text is still
		// matched against the name pattern afterwards.
		if (((text.equals(stringTable[intTable[1]]) ? intTable[0] : intTable[1]) & 1) != 0)
		{
			setHerb(null);
		}
		Matcher matcher = herbNamePattern.matcher(text);

		if ((matcher.find() ? intTable[0] : intTable[1]) == 0)
		{
			return;
		}

		// Group 1 of the pattern holds the herb name. An unknown name, or the herb already
		// tracked, leaves everything unchanged and avoids a redundant config write.
		Produce found = Produce.fromName(matcher.group(intTable[0]));

		if (isNull(found))
		{
			return;
		}

		if (isSame(found, herb))
		{
			return;
		}

		setHerb(found);
	}

	public boolean onLocationChange(WorldPoint destination)
	{
		// The previous status is kept so the return value covers this call's recompute plus any
		// herb change made by readDialog.
		RunState runState = status;
		updateState();

		if ((isEqual(destination.getRegionID(), regionId) ? intTable[0] : intTable[1]) == 1)
		{
			readDialog();
		}

		return (isNotSame(runState, status) ? intTable[0] : intTable[1]) == 1;
	}

	public RunState getStatus()
	{
		return status;
	}

	@Nullable
	private Produce loadHerb()
	{
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so a missing
		// or malformed entry yields null.
		String str = configManager.getRSProfileConfiguration(stringTable[intTable[0]], stringTable[intTable[4]]);
		try
		{
			return Produce.fromId(Integer.parseInt(str));
		}
		catch (NumberFormatException ignored)
		{
		}
		return null;
	}

	public long getCompletionTime()
	{
		return completionTime;
	}

	private void saveHerb(@Nullable Produce herb)
	{
		// The herb is stored as its numeric id, the form loadHerb parses, and null removes the
		// entry.
		if (isNotNull(herb))
		{
			configManager.setRSProfileConfiguration(stringTable[intTable[5]], stringTable[intTable[6]], String.valueOf(herb.getId()));
		}
		else
		{
			configManager.unsetRSProfileConfiguration(stringTable[intTable[7]], stringTable[intTable[8]]);
		}
	}

	public Produce getHerb()
	{
		return herb;
	}

	public CropState getState()
	{
		return state;
	}

	public void setHerb(@Nullable Produce herb)
	{
		// Saving and recomputing follow the assignment, so status, state and completionTime match
		// the new herb when this returns.
		this.herb = herb;
		saveHerb(herb);
		updateState();
	}

	public boolean isPlantable(FarmingPatch patch)
	{
		PatchPrediction prediction = patchResolver.getPrediction(patch);
		// True when a herb is set, the patch lies in the tracked region, it matches the herb's
		// patch type and it has a prediction. One more condition must then hold: either the run is
		// EMPTY and the patch holds nothing or weeds, or the patch already holds this herb.
		return ((isNotNull(herb) && isEqual(patch.getRegion().getRegionId(), regionId) && isSame(herb.getPatchType(), patch.getImplementation()) && isNotNull(prediction) && (isSame(status, RunState.EMPTY) && !(isNotNull(prediction.getProduce()) && isNotSame(prediction.getProduce(), Produce.WEEDS)) || isNonZero(herb.equals(prediction.getProduce()) ? 1 : 0)) ? intTable[0] : intTable[1]) & 1) != 0;
	}

	// Decodes the string constants used by this class
	private static void initStringTable()
	{
		stringTable = new String[intTable[12]];
		stringTable[intTable[1]] = xorDecode("", "");
		stringTable[intTable[0]] = decryptCipher("", "");
		stringTable[intTable[4]] = xorDecode("", "");
		stringTable[intTable[5]] = xorDecode("", "");
		stringTable[intTable[6]] = xorDecode("", "");
		stringTable[intTable[7]] = decryptDes("", "");
		stringTable[intTable[8]] = decryptDes("", "");
		stringTable[intTable[9]] = decryptCipher("", "");
		stringTable[intTable[10]] = xorDecode("", "");
		stringTable[intTable[11]] = xorDecode("", "");
	}

	/**
	 * For example, -(-2 ^ 1) is -(-1) = 1, and entry 1 evaluates to 28 & ~28 = 0. Entries 4 to 12
	 * come out as 2 through 10 and serve as stringTable indexes; intTable[12] = 10 also sizes that
	 * table.
	 */
	private static void initIntTable()
	{
		intTable = new int[13];
		intTable[0] = -(-2 ^ 1);
		intTable[1] = (101 + 65 - 105 + 85 ^ 97 + 139 - 220 + 126)
				& (24 + 24 - 40 + 175 ^ 101 + 43 - 84 + 111 ^ -" ".length());
		intTable[2] = ~0x2c44 & 0x3f7e;
		intTable[3] = -(~0x6a2 & 0x1eee) & (~0x200 & 0x3bff);
		intTable[4] = "  ".length();
		intTable[5] = "   ".length();
		intTable[6] = ((0xB8 ^ 0xA6 ^ 0xB6 ^ 0xAC) & ~(0x3B ^ 0x0));
		intTable[7] = 0x21 ^ 0x67 ^ (0xe7 ^ 0xa4);
		intTable[8] = 8 ^ 0x6c ^ (0x1b ^ 0x79);
		intTable[9] = 0x75 ^ 0x46 ^ (0x9d ^ 0xa9);
		intTable[10] = 0x91 ^ 0x99;
		intTable[11] = 0xab ^ 0xa2;
		intTable[12] = 0x5c ^ 0x56;
	}

	static
	{
		// intTable must be built first, because initStringTable and every derived constant index
		// into it.
		initIntTable();
		initStringTable();
		storageKey = stringTable[intTable[9]];
		profileGroup = stringTable[intTable[10]];
		headModelId = intTable[3];
		regionId = intTable[2];
		herbNamePattern = Pattern.compile(stringTable[intTable[11]]);

	}

	private static boolean isNonZero(int number)
	{
		return number != 0;
	}

	private static boolean isLessThan(int a, int b)
	{
		return a < b;
	}

	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}

	private static boolean isNotEqual(int a, int b)
	{
		return a != b;
	}

	private static int compareLongs(long a, long b)
	{
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static boolean isNonPositive(int number)
	{
		return number <= 0;
	}

	private static boolean isNotSame(Object a, Object b)
	{
		return a != b;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isSame(Object a, Object b)
	{
		return a == b;
	}

	private static boolean isZero(int number)
	{
		return number == 0;
	}

	private static String xorDecode(String toDecode, String key)
	{
		// Base64-decodes the input, then XORs each character with a key character, cycling through
		// the key by taking i modulo its length.
		toDecode = new String(Base64.getDecoder().decode(toDecode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] chars = key.toCharArray();
		for (int i = intTable[1], j = intTable[1]; isLessThan(j, toDecode.toCharArray().length); j++)
		{
			sb.append((char) (toDecode.toCharArray()[j] ^ chars[i % chars.length]));
			i++;
		}
		return String.valueOf(sb);
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static String decryptCipher(String encData, String secretKey)
	{
		String decryptedData = null;
		try
		{
			// Base64-decodes the data and decrypts it with a key made by hashing secretKey. The
			// mode intTable[4] is 2, the value of Cipher.DECRYPT_MODE. Any failure is printed and
			// null is returned.
			SecretKeySpec key = new SecretKeySpec((MessageDigest.getInstance("")).digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[4], key);
			byte[] decoded = Base64.getDecoder().decode(encData.getBytes(StandardCharsets.UTF_8));
			decryptedData = new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return decryptedData;
	}

	private static String decryptDes(String encData, String secretKey)
	{
		String decryptedData = null;
		try
		{
			// The digest is truncated to intTable[10] = 8 bytes, the DES key length.
			SecretKeySpec key = new SecretKeySpec((Arrays.copyOf((MessageDigest.getInstance("")).digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[10])), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[4], key);
			byte[] decoded = Base64.getDecoder().decode(encData.getBytes(StandardCharsets.UTF_8));
			decryptedData = new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return decryptedData;
	}
}
