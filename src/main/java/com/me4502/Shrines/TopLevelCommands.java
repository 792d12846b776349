/*
 * Declares the plugin's command tree with sk89q command annotations: /shrines (alias sh) nests a
 * shrine group and a temple group, whose create, setteleport and teleport subcommands edit or use
 * religions from the plugin config. Each handler finds the religion by case-insensitive name
 * against config.religions, acts on the first match, saves the config after a change and otherwise
 * replies that the religion is unknown. Only player senders get anything done; other senders
 * return without a reply. The subcommand groups keep the plugin instance passed to their
 * constructors for config access.
 */
package com.me4502.Shrines;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.CommandPermissions;
import com.sk89q.minecraft.util.commands.NestedCommand;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopLevelCommands {

	public TopLevelCommands(Shrines module) {
	}
	
	/**
	 * The body is empty because the NestedCommand annotation hands the next argument to the
	 * Commands group.
	 */
	@Command(aliases = { "shrines", "sh" },
            desc = "Shrines Plugin commands")
	@NestedCommand(Commands.class)
	public void shrinesCmds(CommandContext context, CommandSender player) {}
	
	public static class Commands {
		
		@Command(aliases = "shrine",
	            desc = "Shrines commands")
		@NestedCommand(ShrineCommands.class)
		public void shrinesCmds(CommandContext context, CommandSender sender) {}
		
		@Command(aliases = "temple",
	            desc = "Temples commands")
		@NestedCommand(TempleCommands.class)
		public void templesCmds(CommandContext context, CommandSender sender) {}
		
		public Commands(Shrines module) {
			
		}

		public static class ShrineCommands {

			Shrines shrines;

			public ShrineCommands(Shrines module) {
				shrines = module;
			}

			/**
			 * min and max of 1 demand exactly one argument, the religion name.
			 */
			@Command(aliases = { "create" },
	                desc = "Creates a shrine.", min = 1, max = 1)
			@CommandPermissions({"shrines.shrine.create"})
			public void create(CommandContext context, CommandSender sender) {
				// Trimmed here, unlike the temple commands, so surrounding spaces still match.
				String religion = context.getString(0).trim();
				if(!( sender instanceof Player)) return;
				for(Religion rel : shrines.config.religions) {
					if(rel.name.equalsIgnoreCase(religion)) {
				        // The shrine sits at the player's current location; repeated calls append
				        // more shrines to the same religion.
				        rel.shrines.add(new Shrine(((Player)sender).getLocation()));
						shrines.config.saveConfig();
						sender.sendMessage(ChatColor.GOLD + "Added shrine!");
						return;
					}
				}
				sender.sendMessage(ChatColor.RED + "Unknown Religion!");
			}

		}
		
		public static class TempleCommands {
			
			Shrines shrines;
			
			public TempleCommands(Shrines module) {
				shrines = module;
			}
			
			@Command(aliases = { "create" },
	                desc = "Creates a temple.", min = 1, max = 1)
			@CommandPermissions({"shrines.temple.create"})
			public void create(CommandContext context, CommandSender sender) {
				String religion = context.getString(0);
				if(!( sender instanceof Player)) return;
				for(Religion rel : shrines.config.religions) {
					if(rel.name.equalsIgnoreCase(religion)) {
						// Looks up WorldEdit by plugin name and uses the player's current
						// selection as the temple's corners.
						WorldEditPlugin worldEdit = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
						Selection selection = worldEdit.getSelection((Player) sender);
				        if (selection != null) {
				            Location min = selection.getMinimumPoint();
				            Location max = selection.getMaximumPoint();
				            // Replaces any earlier temple, including its teleport location, which
				            // starts as null.
				            rel.temple = new Temple(min, max, null);
				            shrines.config.saveConfig();
				            sender.sendMessage(ChatColor.GOLD + "Set temple!");
				            return;
				        } else {
				            sender.sendMessage(ChatColor.RED + "You must make a selection!");
				            return;
				        }
					}
				}
				sender.sendMessage(ChatColor.RED + "Unknown Religion!");
			}
			
			@Command(aliases = { "setteleport" },
	                desc = "Set teleport location of a temple.", min = 1, max = 1)
			@CommandPermissions({"shrines.temple.setteleport"})
			public void setTele(CommandContext context, CommandSender sender) {
				String religion = context.getString(0);
				if(!( sender instanceof Player)) return;
				for(Religion rel : shrines.config.religions) {
					if(rel.name.equalsIgnoreCase(religion)) {
						// Changes only the teleport location and keeps the temple's corners; a
						// temple must already be set for this religion.
						rel.temple.teleportLoc = ((Player)sender).getLocation();
						shrines.config.saveConfig();
						sender.sendMessage(ChatColor.GOLD + "Set main city teleport location!");
						return;
					}
				}
				sender.sendMessage(ChatColor.RED + "Unknown Religion!");
			}
			
			@Command(aliases = { "teleport" },
	                desc = "Go to teleport location of a temple.", min = 1, max = 1)
			@CommandPermissions({"shrines.temple.teleport"})
			public void tele(CommandContext context, CommandSender sender) {
				String religion = context.getString(0);
				if(!( sender instanceof Player)) return;
				for(Religion rel : shrines.config.religions) {
					if(rel.name.equalsIgnoreCase(religion)) {
						// Without a teleport location the player is told so and not moved.
						if(rel.temple.teleportLoc != null) {
							((Player)sender).teleport(rel.temple.teleportLoc);
							sender.sendMessage(ChatColor.GOLD + "Teleported to main city!");
						} else {
							sender.sendMessage(ChatColor.GOLD + "This temple has no teleport set!");
							return;
						}
						return;
					}
				}
				sender.sendMessage(ChatColor.RED + "Unknown Religion!");
			}
		}
		
	}
	
}
