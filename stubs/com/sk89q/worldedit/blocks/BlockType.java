package com.sk89q.worldedit.blocks;

import java.util.Arrays;

// Stand-in for WorldEdit's block types.
public class BlockType {
	private static final int[] PASSABLE = {0, 6, 8, 9, 27, 28, 30, 31, 32, 37, 38, 39, 40, 50, 55, 59, 63, 66, 68, 78, 83, 106};

	public static boolean canPassThrough(int id) { return Arrays.binarySearch(PASSABLE, id) >= 0; }
}
