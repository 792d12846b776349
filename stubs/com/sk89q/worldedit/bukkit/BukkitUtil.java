package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.BlockVector;

import org.bukkit.Location;
import org.bukkit.block.Block;

// Stand-in for WorldEdit's Bukkit conversions.
public class BukkitUtil {
	public static BlockVector toVector(Block block) {
		Location location = block.getLocation();
		return new BlockVector(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
}
