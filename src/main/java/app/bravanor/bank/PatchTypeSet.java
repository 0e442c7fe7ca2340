package app.bravanor.bank;

import java.util.HashSet;

class PatchTypeSet extends HashSet<PatchType2> {
	PatchTypeSet() {
		add(PatchType2.ALLOTMENT);
		add(PatchType2.HERB);
		add(PatchType2.FLOWER);
		add(PatchType2.BUSH);
		add(PatchType2.SEAWEED);
	}
}
