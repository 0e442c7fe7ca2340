/*
 * Maps a player animation id to the harvest kind it shows.
 */
package app.bravanor.bank;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Player animations of harvesting a patch.
 */
@Getter
@RequiredArgsConstructor
public enum PatchAnimation
{
	HERB(2282),
	ALLOTMENT(830);

	private final int animationId;

	public static PatchAnimation fromAnimation(int animationId)
	{
		for (PatchAnimation animation : values())
		{
			if (animation.animationId == animationId)
			{
				return animation;
			}
		}
		// null for any animation that is not listed.
		return null;
	}
}
