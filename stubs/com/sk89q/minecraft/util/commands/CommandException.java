package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's command error.
public class CommandException extends Exception {
	public CommandException(String message) { super(message); }
}
