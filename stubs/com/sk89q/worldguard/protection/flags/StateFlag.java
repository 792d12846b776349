package com.sk89q.worldguard.protection.flags;

// Stand-in for WorldGuard's allow or deny flag.
public class StateFlag {
	public enum State {
		ALLOW, DENY
	}

	private final String name;

	public StateFlag(String name) { this.name = name; }

	@Override
	public String toString() { return name; }
}
