// Stand-in for the client's plug-in framework: a plug-in made of tasks that run every game tick.
package gg.normetro.client.plugins;

import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private final TaskManager manager = new TaskManager();
	private final List<Task> registered = new ArrayList<>();

	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public TaskManager getManager()
	{
		return manager;
	}

	public void forceStop()
	{
		manager.setStopped(true);
	}

	@Override
	public void startUp() throws Exception
	{
		manager.clear();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		manager.setStopped(false);
		onStart();
	}

	@Override
	public void shutDown() throws Exception
	{
		manager.setStopped(true);
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
		onStop();
	}

	@Subscribe
	private void runTasks(GameTick tick)
	{
		manager.runTasks();
	}
}
