package com.sk89q.worldedit;

// Stand-in for WorldEdit's block vector.
public class BlockVector {
	/**
	 * Holds and prints whole numbers, whereas WorldEdit's vectors hold doubles and print them like
	 * 1.0.
	 */
	private final int x, y, z;

	public BlockVector(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
