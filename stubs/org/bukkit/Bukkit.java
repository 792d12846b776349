package org.bukkit;

// Stand-in for Bukkit's static access to the server.
public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/**
	 * Replaces any server, whereas Bukkit throws when one is already set.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }

	public static World getWorld(String name) { return server.getWorld(name); }
}
