package org.bukkit.entity;

import org.bukkit.*;

// Stand-in for Bukkit's entity.
public class Entity {
	private Location location;

	public Entity(Location location) { this.location = location; }

	public Location getLocation() { return location; }

	public World getWorld() { return location.getWorld(); }

	/**
	 * Returns nothing, while Bukkit's teleport returns success.
	 */
	public void teleport(Location location) { this.location = location; }
}
