// Stand-in for the client's plug-in framework: one step of a plug-in, run by the TaskManager each tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	/** Returns true when the task acted. */
	public abstract boolean run();

	public boolean sleeping()
	{
		return sleepTicks > 0;
	}

	/** Skips the task for the next {@code ticks} ticks. */
	public void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	void countDown()
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
		}
	}
}
