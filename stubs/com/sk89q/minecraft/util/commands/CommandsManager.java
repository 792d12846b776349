package com.sk89q.minecraft.util.commands;

import java.lang.reflect.*;
import java.util.*;

// Stand-in for the command framework's dispatcher.
public abstract class CommandsManager<T> {
	private final List<Class<?>> roots = new ArrayList<Class<?>>();
	private SimpleInjector injector;

	public abstract boolean hasPermission(T player, String permission);

	public void setInjector(SimpleInjector injector) { this.injector = injector; }

	public void register(Class<?> cls) { roots.add(cls); }

	public void execute(String cmd, String[] args, T player, Object... methodArgs) throws CommandException {
		List<String> words = new ArrayList<String>(Arrays.asList(args));
		words.add(0, cmd);
		execute(roots.toArray(new Class<?>[0]), words, 0, player, methodArgs);
	}

	private void execute(Class<?>[] classes, List<String> words, int level, T player, Object[] methodArgs) throws CommandException {
		// The usage line here is only the typed command path, while the library's usage also
		// includes the command's flags and usage text, which this stub's Command mark does not
		// carry.
		String usage = "/" + String.join(" ", words.subList(0, level + 1));
		int count = words.size() - level - 1;
		for(Class<?> cls : classes)
			for(Method method : cls.getMethods()) {
				Command command = method.getAnnotation(Command.class);
				if(command == null || !Arrays.asList(command.aliases()).contains(words.get(level).toLowerCase()))
					continue;
				CommandPermissions permissions = method.getAnnotation(CommandPermissions.class);
				boolean permitted = permissions == null;
				for(String permission : permitted ? new String[0] : permissions.value())
					permitted |= hasPermission(player, permission);
				if(!permitted)
					throw new CommandPermissionsException();
				NestedCommand nested = method.getAnnotation(NestedCommand.class);
				if(nested != null && count == 0)
					throw new CommandUsageException("Sub-command required.", usage + " <subcommand>");
				if(nested != null)
					execute(nested.value(), words, level + 1, player, methodArgs);
				else if(count < command.min() || command.max() != -1 && count > command.max())
					throw new CommandUsageException(count < command.min() ? "Too few arguments." : "Too many arguments.", usage);
				else
					try {
						Object[] invokeArgs = new Object[methodArgs.length + 1];
						invokeArgs[0] = new CommandContext(words.subList(level, words.size()).toArray(new String[0]));
						System.arraycopy(methodArgs, 0, invokeArgs, 1, methodArgs.length);
						method.invoke(injector.getInstance(cls), invokeArgs);
					} catch(InvocationTargetException e) {
						throw new WrappedCommandException(e.getCause());
					} catch(ReflectiveOperationException e) {
						throw new WrappedCommandException(e);
					}
				return;
			}
		throw new CommandUsageException("Unknown command: " + words.get(level), "/" + String.join(" ", words.subList(0, level)) + " <subcommand>");
	}
}
