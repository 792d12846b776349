package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's wrapped error.
public class WrappedCommandException extends CommandException {
	public WrappedCommandException(Throwable cause) {
		super(String.valueOf(cause));
		initCause(cause);
	}
}
