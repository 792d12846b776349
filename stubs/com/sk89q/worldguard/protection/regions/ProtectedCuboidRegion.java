package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.*;

// Stand-in for WorldGuard's cuboid region with its flags.
public class ProtectedCuboidRegion {
	private final String id;
	private final BlockVector min, max;
	private final Map<StateFlag, StateFlag.State> flags = new LinkedHashMap<StateFlag, StateFlag.State>();

	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() { return id; }

	public void setFlag(StateFlag flag, StateFlag.State value) { flags.put(flag, value); }

	@Override
	public String toString() { return id + " " + min + " " + max + " " + flags; }
}
