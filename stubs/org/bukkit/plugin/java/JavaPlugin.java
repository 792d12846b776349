package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's plugin base class.
public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;

	public void init(String name, File pluginsFolder) {
		this.name = name;
		dataFolder = new File(pluginsFolder, name);
	}

	public String getName() { return name; }

	public Server getServer() { return Bukkit.getServer(); }

	public Logger getLogger() { return Logger.getLogger(name); }

	public File getDataFolder() { return dataFolder; }

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists())
			return;
		dataFolder.mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch(IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
