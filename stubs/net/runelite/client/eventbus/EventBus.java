// Stand-in for the game client's API: delivers posted events to the @Subscribe methods of registered objects.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private static final class Subscriber
	{
		final Object owner;
		final Method method;

		Subscriber(Object owner, Method method)
		{
			this.owner = owner;
			this.method = method;
		}
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	// public or private @Subscribe methods with one parameter, of the class and its superclasses
	public synchronized void register(Object object)
	{
		for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass())
		{
			for (Method method : c.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(object, method));
				}
			}
		}
	}

	public synchronized void unregister(Object object)
	{
		subscribers.removeIf(s -> s.owner == object);
	}

	public void post(Object event)
	{
		for (Subscriber s : subscribers)
		{
			// Matches subtypes too, unlike the client, which delivers only to subscribers of the
			// event's exact class.
			if (!s.method.getParameterTypes()[0].isAssignableFrom(event.getClass()))
			{
				continue;
			}
			try
			{
				s.method.invoke(s.owner, event);
			}
			catch (InvocationTargetException e)
			{
				log.warn("subscriber {} failed on {}", s.method, event.getClass().getSimpleName(), e.getCause());
			}
			catch (IllegalAccessException e)
			{
				log.warn("subscriber {} not callable", s.method, e);
			}
		}
	}
}
