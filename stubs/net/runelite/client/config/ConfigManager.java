// Stand-in for the game client's API: config storage, a plain in-memory map of strings (RS-profile values under the world's profile key).
package net.runelite.client.config;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;
import standin.World;

@Singleton
public class ConfigManager
{
	// keys: [group, key]; RS-profile keys: [profile, group, key]; nulls are plain key parts
	private final Map<List<String>, String> values = new ConcurrentHashMap<>();
	private final Map<List<String>, String> profileValues = new ConcurrentHashMap<>();

	public String getConfiguration(String group, String key)
	{
		return values.get(Arrays.asList(group, key));
	}

	public <T> T getConfiguration(String group, String key, Type type)
	{
		return convert(getConfiguration(group, key), type);
	}

	public void setConfiguration(String group, String key, Object value)
	{
		put(values, Arrays.asList(group, key), value);
	}

	public String getRSProfileConfiguration(String group, String key)
	{
		return profileValues.get(profileKey(group, key));
	}

	public <T> T getRSProfileConfiguration(String group, String key, Type type)
	{
		return convert(getRSProfileConfiguration(group, key), type);
	}

	public void setRSProfileConfiguration(String group, String key, Object value)
	{
		put(profileValues, profileKey(group, key), value);
	}

	public void unsetRSProfileConfiguration(String group, String key)
	{
		profileValues.remove(profileKey(group, key));
	}

	// a proxy answering each @ConfigItem method from the stored values, else from the interface's default method
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> iface)
	{
		ConfigGroup configGroup = iface.getAnnotation(ConfigGroup.class);
		String group = configGroup == null ? null : configGroup.value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return iface.getSimpleName() + "(proxy)";
				}
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item != null)
			{
				Object value = getConfiguration(group, item.keyName(), method.getGenericReturnType());
				if (value != null)
				{
					return value;
				}
			}
			if (method.isDefault())
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			Class<?> type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		};
		return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler);
	}

	private static List<String> profileKey(String group, String key)
	{
		return Arrays.asList(World.get().rsProfileKey, group, key);
	}

	private static void put(Map<List<String>, String> map, List<String> key, Object value)
	{
		String text = value instanceof Enum ? ((Enum<?>) value).name()
			: value instanceof Selection ? ((Selection) value).getSelected()
			: value == null ? null : String.valueOf(value);
		if (text == null)
		{
			map.remove(key);
		}
		else
		{
			map.put(key, text);
		}
	}

	// the stored text as the type (String, boolean, int, long, enum by name, Selection); null when missing or not convertible
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> T convert(String text, Type type)
	{
		if (text == null)
		{
			return null;
		}
		Object value = null;
		try
		{
			if (type == String.class)
			{
				value = text;
			}
			else if (type == boolean.class || type == Boolean.class)
			{
				value = text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
			}
			else if (type == int.class || type == Integer.class)
			{
				value = Integer.parseInt(text);
			}
			else if (type == long.class || type == Long.class)
			{
				value = Long.parseLong(text);
			}
			else if (type == Selection.class)
			{
				value = new Selection(text);
			}
			else if (type instanceof Class && ((Class<?>) type).isEnum())
			{
				value = Enum.valueOf((Class<? extends Enum>) type, text);
			}
		}
		catch (IllegalArgumentException e)
		{
			value = null;
		}
		return (T) value;
	}
}
