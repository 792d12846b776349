package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.event.server.PluginEnableEvent;

// Stand-in for Bukkit's plugin manager, calling handlers in priority order.
public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public boolean isPluginEnabled(String name) { return plugins.containsKey(name); }

	/**
	 * Does not check whether the plugin is already enabled, while Bukkit skips enabling it a
	 * second time.
	 */
	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
		callEvent(new PluginEnableEvent(plugin));
	}

	/**
	 * The plugin argument is unused.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Object[] {listener, method});
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Event event) {
		for(Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if(!method.getParameterTypes()[0].isInstance(event) || event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())
				continue;
			try {
				method.invoke(handler[0], event);
			} catch(ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
	}
}
