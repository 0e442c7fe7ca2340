// Stand-in for the game client's API: the overlays the client currently draws.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;

@Singleton
public class OverlayManager
{
	private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

	public boolean add(Overlay overlay)
	{
		if (overlays.contains(overlay))
		{
			return false;
		}
		return overlays.add(overlay);
	}

	public boolean remove(Overlay overlay)
	{
		return overlays.remove(overlay);
	}

	public List<Overlay> getOverlays()
	{
		return new ArrayList<>(overlays);
	}
}
