package app.bravanor.bank;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CompostRegistry {
	private static int[] constants;
    public static final Set<Integer> compostIds;
	public static final int secondSlot;
	public static final int firstSlot;
	public static final Set<PatchType> patchTypes;

	private static boolean isFalse(int value) {
		return value == 0;
	}

	static {
		CompostRegistry.initConstants();
		firstSlot = CompostRegistry.constants[2];
		secondSlot = CompostRegistry.constants[3];
		patchTypes = new PatchTypeSet();
		// Keeps WEEDS and every value whose patch type is in patchTypes.
		compostIds = Stream.of(Produce.values()).filter(produce -> {
			int keep;
			if (CompostRegistry.isFalse(patchTypes.contains(produce.getPatchType()) ? 1 : 0) && !CompostRegistry.isSame(produce, Produce.WEEDS)) {
				keep = CompostRegistry.constants[1];
			} else {
				keep = CompostRegistry.constants[0];
			}
			return (keep & 1) != 0;
		}).map(Produce::getId).collect(Collectors.toUnmodifiableSet());
	}

	private static void initConstants() {
		constants = new int[4];
		CompostRegistry.constants[0] = 1;
		CompostRegistry.constants[1] = 0;
		CompostRegistry.constants[2] = 125;
		CompostRegistry.constants[3] = 126;
	}

	private static boolean isSame(Object object, Object other) {
		return object == other;
	}
}
