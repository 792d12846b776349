package org.bukkit;

// Stand-in for Bukkit's chunk.
public class Chunk {
	/**
	 * Holds only coordinates; Bukkit's chunk also gives its world and blocks.
	 */
	private final int x, z;

	public Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() { return x; }

	public int getZ() { return z; }
}
