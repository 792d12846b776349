package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

// Stand-in for WorldEdit's cuboid selection.
public class Selection {
	private final Location a, b;

	public Selection(Location a, Location b) {
		this.a = a;
		this.b = b;
	}

	public Location getMinimumPoint() {
		return new Location(a.getWorld(), Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
	}

	public Location getMaximumPoint() {
		return new Location(a.getWorld(), Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}
}
