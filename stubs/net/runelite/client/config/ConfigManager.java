// Stand-in for the game client's API: config storage, a plain in-memory map of strings (RS-profile values under the world's profile key).
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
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

	/**
	 * Keeps the value in memory only and posts no ConfigChanged event, unlike the client, which
	 * saves it and notifies listeners.
	 */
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
		String group = iface.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			Object value = getConfiguration(group, method.getAnnotation(ConfigItem.class).keyName(), method.getGenericReturnType());
			return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
		};
		return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler);
	}

	private static List<String> profileKey(String group, String key)
	{
		return Arrays.asList(World.get().rsProfileKey, group, key);
	}

	private static void put(Map<List<String>, String> map, List<String> key, Object value)
	{
		map.put(key, value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
	}

	// the stored text as the type (boolean, enum by name, Selection); null when missing or not convertible
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> T convert(String text, Type type)
	{
		if (text == null)
		{
			return null;
		}
		if (type == boolean.class || type == Boolean.class)
		{
			return (T) (text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null);
		}
		if (type == Selection.class)
		{
			return (T) new Selection(text);
		}
		// Any type but boolean and Selection is tried as an enum, so String, int or Color values
		// give null here, unlike the client, since Enum.valueOf throws for a non-enum class.
		try
		{
			return (T) Enum.valueOf((Class<? extends Enum>) type, text);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
