package app.bravanor.bank;

public final class BravaNorData {

	private static int[] constants;
	private final BravaNorSpace space;
	private final int varp;
	private final long timestamp;

    static {
		BravaNorData.initConstants();
	}

	@Override
	public String toString() {
		return "BravaNorData(space=" + this.getSpace() + ", varp=" + this.getVarp() + ", timestamp=" + this.getTimestamp() + ")";
	}

	@Override
	public int hashCode() {
		int result = constants[0] * constants[2] + this.getVarp();
		long timestamp = this.getTimestamp();
		result = result * constants[2] + (int) (timestamp >>> constants[3] ^ timestamp);
		BravaNorSpace bravaNorSpace = this.getSpace();
		return result * constants[2] + (BravaNorData.isNull(bravaNorSpace) ? constants[4] : bravaNorSpace.hashCode());
	}

	private static int compareLongs(long first, long second) {
		return first < second ? -" ".length() : (first == second ? 0 : " ".length());
	}

	private static void initConstants() {
		constants = new int[5];
		BravaNorData.constants[0] = 1;
		BravaNorData.constants[1] = 0;
		BravaNorData.constants[2] = 59;
		BravaNorData.constants[3] = 32;
		BravaNorData.constants[4] = 43;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isSame(Object object, Object other) {
		return object == other;
	}

	private static boolean notEqual(int first, int second) {
		return first != second;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	@Override
	public boolean equals(Object object) {
		if (BravaNorData.isSame(object, this)) {
			return BravaNorData.constants[0] != 0;
		}
		if (BravaNorData.isZero(object instanceof BravaNorData ? 1 : 0)) {
			return BravaNorData.constants[1] != 0;
		}
		BravaNorData other = (BravaNorData)object;
		if (BravaNorData.notEqual(this.getVarp(), other.getVarp())) {
			return BravaNorData.constants[1] != 0;
		}
		if (BravaNorData.isNonZero(BravaNorData.compareLongs(this.getTimestamp(), other.getTimestamp()))) {
			return BravaNorData.constants[1] != 0;
		}
		BravaNorSpace bravaNorSpace = this.getSpace();
		BravaNorSpace otherSpace = other.getSpace();
		if (BravaNorData.isNull(bravaNorSpace)) {
			if (BravaNorData.isNotNull(otherSpace)) {
				return BravaNorData.constants[1] != 0;
			}
		} else if (BravaNorData.isZero(bravaNorSpace.equals(otherSpace) ? 1 : 0)) {
			return BravaNorData.constants[1] != 0;
		}
		return BravaNorData.constants[0] != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	public int getVarp() {
		return this.varp;
	}

	public BravaNorSpace getSpace() {
		return this.space;
	}

	public BravaNorData(BravaNorSpace space, int varp, long timestamp) {
		this.space = space;
		this.varp = varp;
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return this.timestamp;
	}
}
