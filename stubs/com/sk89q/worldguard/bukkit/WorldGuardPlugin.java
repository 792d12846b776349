package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.util.*;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the WorldGuard plugin.
public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public RegionManager getRegionManager(World world) {
		if(!managers.containsKey(world))
			managers.put(world, new RegionManager(new File(getDataFolder(), "worlds/" + world.getName() + "/regions.txt")));
		return managers.get(world);
	}
}
