// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * callEvent takes any Object and ignores priority; Bukkit's takes an Event and orders handlers by
 * EventPriority.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Hands the event to every @EventHandler method whose parameter takes it. */
	public void callEvent(Object event) {
		listeners.forEach((listener, plugin) -> {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
								+ event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
					}
				}
			}
		});
	}
}
