package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for Bukkit's move event.
public class PlayerMoveEvent extends PlayerEvent {
	public PlayerMoveEvent(Player player) { super(player); }
}
