package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's permission error.
public class CommandPermissionsException extends CommandException {
	public CommandPermissionsException() { super("No permission"); }
}
