// Stand-in for the client's plug-in framework: runs a plug-in's tasks by priority each tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;
	private boolean stopped;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> t.getClass().getAnnotation(TaskDesc.class).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
		currentTask = null;
	}

	public void setStopped(boolean stopped)
	{
		this.stopped = stopped;
	}

	public boolean isStopped()
	{
		return stopped;
	}

	/** The name of the task that acted last, or null. */
	public String getCurrentTask()
	{
		return currentTask;
	}

	public void runTasks()
	{
		for (Task task : tasks)
		{
			if (stopped)
			{
				return;
			}
			boolean asleep = task.sleeping();
			task.countDown();
			if (asleep || !task.run())
			{
				continue;
			}
			TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
			currentTask = desc.name();
			if (desc.blocking())
			{
				return;
			}
		}
	}
}
