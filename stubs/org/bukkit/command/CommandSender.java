package org.bukkit.command;

// Stand-in for Bukkit's command sender.
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
