/*
 * Four bird-house spaces, each pairing the varp that BravanorState.fromVarp decodes with the world
 * point of its spot.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;

/**
 * The bird-house spaces, with the varp that holds each one's state.
 */
@Getter
@RequiredArgsConstructor
public enum BravaNorSpace
{
	MEADOW_NORTH(1626, new WorldPoint(3677, 3882, 0)),
	MEADOW_SOUTH(1627, new WorldPoint(3679, 3815, 0)),
	VALLEY_NORTH(1628, new WorldPoint(3768, 3761, 0)),
	VALLEY_SOUTH(1629, new WorldPoint(3763, 3755, 0));

	private final int varpId;
	private final WorldPoint worldPoint;
}
