package app.bravanor.bank;

import java.util.HashSet;

class PatchTypeSet extends HashSet<PatchType> {
	PatchTypeSet() {
		add(PatchType.ALLOTMENT);
		add(PatchType.HERB);
		add(PatchType.FLOWER);
		add(PatchType.BUSH);
		add(PatchType.SEAWEED);
	}
}
