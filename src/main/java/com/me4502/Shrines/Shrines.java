/*
 * Starts the plugin and dispatches its commands. onEnable publishes this object in instance,
 * registers ShrinesListener, builds a CommandsManager over TopLevelCommands and schedules
 * ShrinesTimer every 20 ticks. A one-tick delayed task calls loadConfigStuff only while
 * hasLoadedConfiguration is still false. onCommand turns each kind of command error into red chat
 * text.
 */
package com.me4502.Shrines;

import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.minecraft.util.commands.CommandPermissionsException;
import com.sk89q.minecraft.util.commands.CommandUsageException;
import com.sk89q.minecraft.util.commands.CommandsManager;
import com.sk89q.minecraft.util.commands.SimpleInjector;
import com.sk89q.minecraft.util.commands.WrappedCommandException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Shrines extends JavaPlugin {

	public static Shrines instance;

	public ShrinesConfiguration config;
	public boolean hasLoadedConfiguration = false;
	public boolean hasHeroChatCheck = false;

	private CommandsManager<CommandSender> commands;

	@Override
	public void onEnable() {
		instance = this;
		getServer().getPluginManager().registerEvents(new ShrinesListener(this), this);
		commands = new CommandsManager<CommandSender>() {
			@Override
			public boolean hasPermission(CommandSender sender, String permission) {
				return sender.hasPermission(permission);
			}
		};
		commands.setInjector(new SimpleInjector(this));
		commands.register(TopLevelCommands.class);
		// Effects last 100 ticks, so they are given again well before they run out.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new ShrinesTimer(), 20L, 20L);
		// Worlds created after this plugin load the configuration in ShrinesListener.onWorldInit;
		// otherwise it is loaded on the first tick.
		getServer().getScheduler().runTaskLater(this, new Runnable() {
			public void run() {
				if(!hasLoadedConfiguration)
					loadConfigStuff();
			}
		}, 1L);
	}

	/**
	 * Each call builds a new ShrinesConfiguration, so its religion list starts empty instead of
	 * reusing earlier Religion objects. The flag is set only after loadConfig returns, so a load
	 * that throws leaves it false.
	 */
	public void loadConfigStuff() {
		config = new ShrinesConfiguration(this);
		config.loadConfig();
		hasLoadedConfiguration = true;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		try {
			// sender goes in twice: once for the permission checks, and once as the extra argument
			// each command method gets after its CommandContext.
			commands.execute(cmd.getName(), args, sender, sender);
		} catch(CommandPermissionsException e) {
			sender.sendMessage(ChatColor.RED + "You don't have permission.");
		} catch(CommandUsageException e) {
			sender.sendMessage(ChatColor.RED + e.getMessage());
			sender.sendMessage(ChatColor.RED + e.getUsage());
		} catch(WrappedCommandException e) {
			sender.sendMessage(ChatColor.RED + "An error has occurred. See console.");
			getLogger().severe("Error in command: " + e.getCause());
		} catch(CommandException e) {
			sender.sendMessage(ChatColor.RED + e.getMessage());
		}
		// Returning true stops Bukkit from also printing the command's plugin.yml usage, because
		// errors are already reported above.
		return true;
	}
}
