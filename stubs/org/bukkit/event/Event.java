package org.bukkit.event;

// Stand-in for Bukkit's event, with its cancelled state.
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
