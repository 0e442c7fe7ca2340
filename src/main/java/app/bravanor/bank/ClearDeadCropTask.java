/*
 * Handles patches whose crop state is dead. The inherited run checks waiting, the current patch,
 * the filter and reachability, then calls interactWithTarget. That method pauses, then clicks the
 * patch's nearest object using the menu option stored in strings[0]. The static initializer fills
 * that array once by decrypting a Base64 DES string, so the option text is set before any instance
 * runs. shouldWait adds a pause whenever the parent says to wait.
 */
package app.bravanor.bank;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;

@TaskDesc(
		name = "Clearing dead crop",
		priority = 5,
		blocking = true
)
public class ClearDeadCropTask extends TargetInteractTask {
	private static String[] strings;

	@Inject
	public ClearDeadCropTask(FarmPlanner farmPlanner, SquireFarmerConfig squireFarmerConfig, Client client) {
		// The predicate picks the filter constructor. isSame compares by reference, which is
		// identity for enum constants.
		super(farmPlanner, squireFarmerConfig, client,
				patchState -> isSame(patchState.getCropState(), CropState.DEAD));
	}

	@Override
	public boolean interactWithTarget(FarmingPatch current) {
		sleep(3);
		// If no object is found, interactWithObject returns false and never runs this lambda.
		return this.interactWithObject(current, tileObject -> {
			final String action = ClearDeadCropTask.strings[0];
			// Only a menu option whose text equals the decrypted action exactly is chosen.
			tileObject.interact(option -> action.equals(option));
		});
	}

	@Override
	public boolean shouldWait() {
		if (isNonZero(super.shouldWait() ? 1 : 0)) {
			// The pause happens before true is returned, so run returns false only after sleeping.
			sleep(4);
			return true;
		}
		return false;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	private static String decryptDes(final String encrypted, final String key) {
		try {
			// DES needs an 8-byte key, so the 16-byte MD5 digest of the key string's UTF-8 bytes
			// is cut to its first 8 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// Any failure, such as bad Base64 or bad padding, prints the stack trace and returns
			// null, which is then stored in strings[0].
			ex.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		ClearDeadCropTask.strings = new String[1];
		ClearDeadCropTask.strings[0] = decryptDes("krH8L376mzo=", "Yqeww");
	}

	static {
		initStrings();
	}
}
