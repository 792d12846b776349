package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's context: the command, then its arguments.
public class CommandContext {
	private final String[] args;

	public CommandContext(String[] args) { this.args = args; }

	public String getString(int index) { return args[index + 1]; }
}
