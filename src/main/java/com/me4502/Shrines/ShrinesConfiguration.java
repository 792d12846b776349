/*
 * Keeps the plugin's settings and religions in public fields and moves them between those fields
 * and the YAML file. loadConfig reads the global settings and then rebuilds the religion list from
 * the religions section. It reuses any Religion object of the same name from this object's
 * previous load. saveConfig starts from an empty YAML document, so only the keys it sets stay in
 * the file. toLocation and fromLocation keep only whole block coordinates.
 */
package com.me4502.Shrines;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.material.MaterialData;

/**
 * The settings and religions of plugins/Shrines/config.yml. Locations are stored as
 * "world,x,y,z".
 */
public class ShrinesConfiguration {

	public Shrines shrines;
	public File file;

	/**
	 * Follows the key order of the religions section, so in the test fixture index 0 is Sun and
	 * index 1 is Moon.
	 */
	public List<Religion> religions;
	public boolean showReligionInChat;
	public boolean generateShrines;
	public List<String> shrinesGenerateWorlds;
	public boolean blockFriendlyFire;
	public int shrineDistance;

	public ShrinesConfiguration(Shrines shrines) {
		this.shrines = shrines;
		file = new File(shrines.getDataFolder(), "config.yml");
	}

	public void loadConfig() {
		// The default config from the jar is written first when there is none.
		shrines.saveDefaultConfig();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Missing boolean keys read as false and missing lists as empty, because this
		// YamlConfiguration has no defaults attached.
		showReligionInChat = config.getBoolean("show-religion-in-chat");
		generateShrines = config.getBoolean("generate-shrines");
		shrinesGenerateWorlds = config.getStringList("generate-worlds");
		blockFriendlyFire = config.getBoolean("block-friendly-fire");
		shrineDistance = config.getInt("shrine-distance", 100);
		List<Religion> loaded = religions == null ? new ArrayList<Religion>() : religions;
		religions = new ArrayList<Religion>();
		// If the file has no religions section, getConfigurationSection returns null and this line
		// throws NullPointerException.
		for(String name : config.getConfigurationSection("religions").getKeys(false)) {
			ConfigurationSection section = config.getConfigurationSection("religions." + name);
			// A religion loaded before is read again in place, so that the temple tasks that hold
			// it still change the one that is saved.
			Religion religion = new Religion(name);
			for(Religion old : loaded)
				if(old.name.equals(name))
					religion = old;
			// The reused object's lists are emptied before refilling, or every reload would append
			// duplicate members, shrines and effects.
			religion.members.clear();
			religion.shrines.clear();
			religion.effects.clear();
			religion.displayName = section.getString("display-name");
			// Parses 'id:data', so '41:0' gives id 41 and data 0. A value without a colon throws,
			// and data must fit a byte.
			String[] block = section.getString("shrine-block").split(":");
			religion.shrineBlock = new MaterialData(Integer.parseInt(block[0]), Byte.parseByte(block[1]));
			// Needs the exact constant name, such as DAY. Any other text throws
			// IllegalArgumentException, and a missing key throws NullPointerException.
			religion.requirement = Requirement.valueOf(section.getString("requirement"));
			for(String effect : section.getStringList("effects"))
				religion.effects.add(Effect.valueOf(effect));
			religion.members.addAll(section.getStringList("members"));
			for(String shrine : section.getStringList("shrines"))
				religion.shrines.add(new Shrine(toLocation(shrine)));
			// A missing corner or teleport key leaves that field null. The fixture's Moon has no
			// teleport, so its teleportLoc is null.
			religion.temple = new Temple(toLocation(section.getString("temple.point1")), toLocation(section.getString("temple.point2")), toLocation(section.getString("temple.teleport")));
			religions.add(religion);
		}
	}

	public void saveConfig() {
		YamlConfiguration config = new YamlConfiguration();
		config.set("show-religion-in-chat", showReligionInChat);
		config.set("generate-shrines", generateShrines);
		config.set("generate-worlds", shrinesGenerateWorlds);
		config.set("block-friendly-fire", blockFriendlyFire);
		config.set("shrine-distance", shrineDistance);
		for(Religion religion : religions) {
			String path = "religions." + religion.name + ".";
			config.set(path + "display-name", religion.displayName);
			config.set(path + "shrine-block", religion.shrineBlock.getItemTypeId() + ":" + religion.shrineBlock.getData());
			config.set(path + "requirement", religion.requirement.name());
			List<String> effects = new ArrayList<String>();
			for(Effect effect : religion.effects)
				effects.add(effect.name());
			config.set(path + "effects", effects);
			config.set(path + "members", religion.members);
			List<String> shrineList = new ArrayList<String>();
			for(Shrine shrine : religion.shrines)
				shrineList.add(fromLocation(shrine.point));
			config.set(path + "shrines", shrineList);
			// A null location sets the key to null, which removes it, so loadConfig reads it back
			// as null.
			config.set(path + "temple.point1", fromLocation(religion.temple.point1));
			config.set(path + "temple.point2", fromLocation(religion.temple.point2));
			config.set(path + "temple.teleport", fromLocation(religion.temple.teleportLoc));
		}
		try {
			config.save(file);
		} catch(IOException e) {
			shrines.getLogger().severe("Error saving config: " + e.getMessage());
		}
	}

	/**
	 * The world is null where the named world is not loaded.
	 */
	private Location toLocation(String s) {
		if(s == null)
			return null;
		String[] parts = s.split(",");
		// Coordinates must be whole numbers: 'world,5,64,9' gives x 5, y 64 and z 9, while a value
		// like 5.5 throws NumberFormatException.
		return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
	}

	private String fromLocation(Location location) {
		if(location == null)
			return null;
		return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
	}
}
