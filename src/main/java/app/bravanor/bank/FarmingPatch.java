package app.bravanor.bank;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Getter
@FieldDefaults(level = AccessLevel.PRIVATE)
public class FarmingPatch {
    private static int[] constants;
    private static String[] strings;

    public static final Predicate<String> actionFilter;

    final String name;

    final int varbit;

    @Setter
    FarmingRegion region;

    final PatchType implementation;

    int variant = constants[2];

    public FarmingPatch(final String name, final int varbit, final PatchType implementation, final int variant) {
        this(name, varbit, implementation);
        this.variant = variant;
    }

    public FarmingPatch(final String name, final int varbit, final PatchType implementation) {
        this.name = name;
        this.varbit = varbit;
        this.implementation = implementation;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length();
        constants[1] = (0x7d ^ 0x5e) & ~(0x2e ^ 0xd);
        constants[2] = -" ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 23 + 128 - 91 + 119 ^ 72 + 181 - 175 + 105;
        constants[6] = 8 ^ 0;
    }

    public PatchState resolveStage() {
        return implementation.getState(Vars.getBit(varbit));
    }

    public String getKey() {
        return region.getRegionId() + "" + varbit;
    }

    public PatchLocation getPatchLocation() {
        return PatchLocation.fromRegionId(region.getRegionId());
    }

    public TileObject findNearestObject(final Client client) {
        if (this.implementation == PatchType.COMPOST || this.implementation == PatchType.GIANT_COMPOST) {
            final String[] array = new String[constants[0]];
            array[constants[1]] = this.implementation.getName();
            return TileObjects.getNearest(array);
        }
        // objects offering the patch action that are bound to this patch's varbit
        return TileObjects.getNearest(obj -> {
            final String action = strings[constants[1]];
            return obj.hasAction(given -> action.equals(given))
                    && client.getObjectDefinition(obj.getId()).getVarbitId() == varbit;
        });
    }

    @Override
    public String toString() {
        return "FarmingPatch(name=" + getName() + ", implementation=" + getImplementation() + ", region=" + getRegion() + "";
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXorString(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = constants[1];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int i = constants[1];
        while (isLessThan(i, (int)length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            if ("   ".length() < "   ".length()) {
                return null;
            }
            ++n;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        FarmingPatch.strings[constants[1]] = decryptBlowfish("", "");
        FarmingPatch.strings[constants[0]] = decodeXorString("", "");
        FarmingPatch.strings[constants[3]] = decryptDes("", "");
        FarmingPatch.strings[constants[4]] = decodeXorString("", "");
    }

    static {
        initConstants();
        initStrings();
        actionFilter = element -> element != null
                && (element.equals(FarmingPatch.strings[constants[0]])
                || element.equals(FarmingPatch.strings[constants[3]])
                || element.equals(FarmingPatch.strings[constants[4]]));
    }
}
