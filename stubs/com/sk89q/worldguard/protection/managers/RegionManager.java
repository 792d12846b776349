package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

// Stand-in for WorldGuard's region manager: a world's regions, a line each in a plain file.
public class RegionManager {
	private final File file;
	private final Map<String, String> regions = new LinkedHashMap<String, String>();

	public RegionManager(File file) {
		this.file = file;
		try {
			if(file.exists())
				for(String line : Files.readAllLines(file.toPath()))
					regions.put(line.split(" ")[0], line);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void addRegion(ProtectedCuboidRegion region) { regions.put(region.getId(), region.toString()); }

	public void save() throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), regions.values());
	}
}
