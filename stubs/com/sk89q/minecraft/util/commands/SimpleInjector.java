package com.sk89q.minecraft.util.commands;

// Stand-in for the command framework's injector: builds command classes from the given arguments.
public class SimpleInjector {
	private final Object[] args;

	public SimpleInjector(Object... args) { this.args = args; }

	/**
	 * Throws on failure, where the library's injector logs and returns null.
	 */
	public Object getInstance(Class<?> cls) throws ReflectiveOperationException {
		Class<?>[] types = new Class<?>[args.length];
		for(int i = 0; i < args.length; i++)
			types[i] = args[i].getClass();
		return cls.getConstructor(types).newInstance(args);
	}
}
