package org.bukkit.block;

import org.bukkit.*;

// Stand-in for Bukkit's block, kept in its world.
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public int getTypeId() { return world.typeAndData(x, y, z)[0]; }

	public byte getData() { return (byte) world.typeAndData(x, y, z)[1]; }

	public void setTypeId(int type, boolean applyPhysics) { setTypeIdAndData(type, (byte) 0, applyPhysics); }

	/**
	 * Ignores applyPhysics and returns nothing, while Bukkit returns whether the block changed.
	 */
	public void setTypeIdAndData(int type, byte data, boolean applyPhysics) { world.setTypeAndData(x, y, z, type, data); }

	public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

	public Location getLocation() { return new Location(world, x, y, z); }
}
