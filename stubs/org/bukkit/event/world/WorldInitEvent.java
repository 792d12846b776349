package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

// Stand-in for Bukkit's world init event.
public class WorldInitEvent extends Event {
	private final World world;

	public WorldInitEvent(World world) { this.world = world; }

	public World getWorld() { return world; }
}
