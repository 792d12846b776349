package org.bukkit.generator;

import java.util.Random;

import org.bukkit.*;

// Stand-in for Bukkit's chunk populator.
public abstract class BlockPopulator {
	public abstract void populate(World world, Random random, Chunk source);
}
