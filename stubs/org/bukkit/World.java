package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

// Stand-in for Bukkit's world: blocks in memory over flat ground (stone, grass at y 63).
public class World {
	private final String name;
	private final Map<String, int[]> blocks = new HashMap<String, int[]>();
	private final List<BlockPopulator> populators = new ArrayList<BlockPopulator>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public List<BlockPopulator> getPopulators() { return populators; }

	public int[] typeAndData(int x, int y, int z) {
		int[] block = blocks.get(x + "," + y + "," + z);
		return block != null ? block : new int[] {y < 63 ? 1 : y == 63 ? 2 : 0, 0};
	}

	public void setTypeAndData(int x, int y, int z, int type, int data) { blocks.put(x + "," + y + "," + z, new int[] {type, data}); }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	public Block getHighestBlockAt(int x, int z) {
		int y = 255;
		while(y > 0 && typeAndData(x, y - 1, z)[0] == 0)
			y--;
		return getBlockAt(x, y, z);
	}

	/**
	 * Prints only and returns nothing, while Bukkit's returns the lightning strike.
	 */
	public void strikeLightningEffect(Location location) { System.out.println("Lightning strikes at " + location); }

	public long getTime() { return Bukkit.getServer().getScheduler().getTicks() % 24000; }
}
