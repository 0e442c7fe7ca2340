/*
 * Crop states of a patch, each with the colour it is shown in.
 */
package app.bravanor.bank;

import java.awt.Color;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum CropState
{
	EMPTY(Color.GRAY),
	GROWING(Color.YELLOW),
	HARVESTABLE(Color.GREEN),
	FILLING(Color.CYAN),
	DISEASED(Color.ORANGE),
	DEAD(Color.RED);

	private final Color color;
}
