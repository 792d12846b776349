package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

// Stand-in for Bukkit's YAML configuration, handing on to snakeyaml.
public class YamlConfiguration extends ConfigurationSection {
	public YamlConfiguration() { super(new LinkedHashMap<String, Object>()); }

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try(Reader in = new FileReader(file)) {
			// A YAML root that is not a map throws here, while Bukkit logs it and returns an empty
			// configuration.
			Map<String, Object> map = new Yaml().load(in);
			if(map != null)
				config.map = map;
		} catch(IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer out = new FileWriter(file)) {
			new Yaml(options).dump(map, out);
		}
	}
}
