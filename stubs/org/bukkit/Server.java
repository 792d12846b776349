package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for Bukkit's server.
public class Server {
	final Map<String, World> worlds = new LinkedHashMap<String, World>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public World getWorld(String name) { return worlds.get(name); }

	public Collection<Player> getOnlinePlayers() { return players.values(); }

	/**
	 * Prints instead of sending to players, and returns no count, unlike Bukkit.
	 */
	public void broadcastMessage(String message) { System.out.println("[broadcast] " + message); }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }
}
