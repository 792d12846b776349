package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's usage error.
public class CommandUsageException extends CommandException {
	private final String usage;

	public CommandUsageException(String message, String usage) {
		super(message);
		this.usage = usage;
	}

	public String getUsage() { return usage; }
}
