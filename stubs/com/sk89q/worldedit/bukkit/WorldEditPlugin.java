package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the WorldEdit plugin and its players' selections.
public class WorldEditPlugin extends JavaPlugin {
	public final Map<String, Selection> selections = new HashMap<String, Selection>();

	public Selection getSelection(Player player) { return selections.get(player.getName()); }
}
