package org.bukkit;

// Stand-in for Bukkit's location.
public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	/**
	 * Ignores the worlds, unlike Bukkit, which throws when they differ.
	 */
	public double distanceSquared(Location o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + "}";
	}
}
