/*
 * Holds one location's farming settings, read from RuneLite configuration, and maps a FarmingPatch
 * to the setting that governs it. load reads each setting through getConfigValue and builds an
 * immutable value; Lombok @Value makes every field private and final, adds getters and an
 * all-arguments constructor. plantFor and isEnabledFor both pick a provider with sourceFor, chosen
 * by the patch's type, while isBlocked tests only whether that setting is present. The lookup
 * strings come from static tables that are filled when the class loads, before any method can use
 * them.
 */
package app.bravanor.bank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Value;
import net.runelite.client.config.ConfigManager;

@Value
public class LocationProfile
{
	/**
	 * Master switch. load sets it true only when the stored value equals Boolean.TRUE, so a
	 * missing setting reads as false.
	 */
	boolean enabled;
	HerbSeed herbType;
	PlotState north;
	PlotState south;
	FlowerState flower;
	BushState bush;
	GrapeState grape;
	SeaweedState seaweed;
	/**
	 * Boxed so that an absent setting can stay null; isBinEnabled treats null as false.
	 */
	Boolean bin;

	/**
	 * Returns null for patch types not listed. herbType is returned as a PatchProvider, so
	 * HerbSeed must implement that interface.
	 */
	private PatchProvider sourceFor(FarmingPatch patch)
	{
		final PatchType patchType = patch.getImplementation();

		switch (patchType)
		{
			case HERB:
				return herbType;

			case FLOWER:
				return flower;

			case ALLOTMENT:
				// A nameless allotment yields no provider instead of failing in the name test
				// below.
				if (patch.getName() == null)
				{
					return null;
				}

				// An allotment whose name contains the looked-up text maps to north, and any other
				// allotment maps to south.
				return patch.getName().contains(stringConstants[intConstants[10]]) ? north : south;

			case BUSH:
				return bush;

			case GRAPES:
				return grape;

			case SEAWEED:
				return seaweed;

			default:
				return null;
		}
	}

	/**
	 * Passes null straight through, so callers never dereference a missing provider.
	 */
	private BravanorConsumable toPlant(PatchProvider provider)
	{
		return provider == null ? null : provider.getPatchData();
	}

	public BravanorConsumable plantFor(FarmingPatch patch)
	{
		return toPlant(sourceFor(patch));
	}

	/**
	 * All three checks must hold. For example, with enabled true and a flower setting whose
	 * getPatchData is null, a flower patch gives false.
	 */
	public boolean isEnabledFor(FarmingPatch patch)
	{
		final PatchProvider provider = sourceFor(patch);
		return enabled && provider != null && provider.getPatchData() != null;
	}

	/**
	 * Ignores both enabled and the provider's patch data. A setting that is present but has no
	 * data still counts as blocking.
	 */
	public boolean isBlocked(FarmingPatch patch)
	{
		final PatchType patchType = patch.getImplementation();
		if (patchType == PatchType.ALLOTMENT)
		{
			if(patch.getName().contains(stringConstants[intConstants[11]])) return north != null;
			return south != null;
		}

		return (patchType == PatchType.HERB && herbType != null)
			|| (patchType == PatchType.FLOWER && flower != null)
			|| (patchType == PatchType.BUSH && bush != null)
			|| (patchType == PatchType.GRAPES && grape != null)
			|| (patchType == PatchType.SEAWEED && seaweed != null);
	}

	public boolean isBinEnabled()
	{
		// Testing for null first avoids an unboxing NullPointerException.
		return bin != null && bin;
	}

	public static LocationProfile load(ConfigManager configManager, PatchLocation location)
	{
		// Lowercasing the location's text makes each stored key start with a fixed prefix for that
		// location.
		final String prefix = location.toString().toLowerCase();
		// Boolean.TRUE.equals turns a null result into false.
		final boolean enabled   = Boolean.TRUE.equals(getConfigValue(configManager, prefix, stringConstants[intConstants[0]],  boolean.class));
		final HerbSeed herb         = getConfigValue(configManager, prefix, stringConstants[intConstants[1]],     HerbSeed.class);
		final FlowerState flower         = getConfigValue(configManager, prefix, stringConstants[intConstants[2]],    FlowerState.class);
		final PlotState north        = getConfigValue(configManager, prefix, stringConstants[intConstants[3]],    PlotState.class);
		final PlotState south        = getConfigValue(configManager, prefix, stringConstants[intConstants[4]],    PlotState.class);
		final BushState bush         = getConfigValue(configManager, prefix, stringConstants[intConstants[5]],       BushState.class);
		final SeaweedState seaweed       = getConfigValue(configManager, prefix, stringConstants[intConstants[6]],    SeaweedState.class);
		final GrapeState grapes      = getConfigValue(configManager, prefix, stringConstants[intConstants[7]],  GrapeState.class);
		final Boolean bin  = getConfigValue(configManager, prefix, stringConstants[intConstants[8]],    Boolean.class);

		// The arguments follow the field declaration order that the generated constructor expects,
		// so the local grapes fills grape, and herb fills herbType.
		return new LocationProfile(enabled, herb, north, south, flower, bush, grapes, seaweed, bin);
	}

	private static <T> T getConfigValue(ConfigManager configManager, String prefix, String key, Class<T> clazz)
	{
		String internal_prefix  = "";
		// The full key joins the location prefix, internal_prefix and the per-setting name, all
		// under the group held in table entry 9.
		String key_lookup = prefix + internal_prefix + key;
		return configManager.getConfiguration(stringConstants[intConstants[9]], key_lookup, clazz);
	}

	// Lookup strings are decoded once when the class is loaded
	static { initIntConstants(); initStringConstants(); }
	private static String[] stringConstants;
	private static int[] intConstants;
	/**
	 * Must run before initStringConstants, which takes its array size and every index from this
	 * table.
	 */
	private static void initIntConstants() { (intConstants = new int[17])[0] = 0; intConstants[1] = " ".length(); intConstants[2] = "  ".length(); intConstants[3] = "   ".length(); intConstants[4] = 4; intConstants[5] = 5; intConstants[6] = 6; intConstants[7] = 7; intConstants[8] = 8; intConstants[9] = 9; intConstants[10] = 10; intConstants[11] = 11; intConstants[12] = 59; intConstants[13] = 79; intConstants[14] = 97; intConstants[15] = 43; intConstants[16] = 12; }
	/**
	 * Each entry is decoded by one of three helpers, and an entry stays null if its decryption
	 * fails.
	 */
	private static void initStringConstants() { (stringConstants = new String[intConstants[16]])[intConstants[0]] = decodeXorBase64("", ""); stringConstants[intConstants[1]] = decryptBlowfish("", ""); stringConstants[intConstants[2]] = decryptBlowfish("", ""); stringConstants[intConstants[3]] = decodeXorBase64("", ""); stringConstants[intConstants[4]] = decryptDes("", ""); stringConstants[intConstants[5]] = decryptDes("", ""); stringConstants[intConstants[6]] = decryptBlowfish("", "eeEND"); stringConstants[intConstants[7]] = decryptDes("", ""); stringConstants[intConstants[8]] = decryptBlowfish("", ""); stringConstants[intConstants[9]] = decryptDes("", ""); stringConstants[intConstants[10]] = decryptDes("", ""); stringConstants[intConstants[11]] = decodeXorBase64("", ""); }
	/**
	 * Base64-decodes the first argument and then XORs each character with the key's characters,
	 * cycling through them by index modulo key length.
	 */
	private static String decodeXorBase64(final String s, final String s2) { final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); final StringBuilder sb = new StringBuilder(); final char[] charArray = s2.toCharArray(); int n = intConstants[0]; for (char c : s3.toCharArray()) { sb.append((char)(c ^ charArray[n % charArray.length])); ++n; } return String.valueOf(sb); }
	/**
	 * The key is a digest of the second argument. Any exception is printed, and null is returned.
	 */
	private static String decryptBlowfish(final String s, final String s2) { try { final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish"); final Cipher instance = Cipher.getInstance("Blowfish"); instance.init(intConstants[2], key); return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); } catch (Exception ex) { ex.printStackTrace(); return null; } }
	/**
	 * Same as decryptBlowfish, except that the digest is cut to the length held in intConstants[8]
	 * before it is used as the DES key.
	 */
	private static String decryptDes(final String s, final String s2) { try { final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES"); final Cipher instance = Cipher.getInstance("DES"); instance.init(intConstants[2], key); return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); } catch (Exception ex) { ex.printStackTrace(); return null; } }
}
