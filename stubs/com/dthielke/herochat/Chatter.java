package com.dthielke.herochat;

import org.bukkit.entity.Player;

// Stand-in for Herochat's chatter.
public class Chatter {
	private final Player player;

	public Chatter(Player player) { this.player = player; }

	public Player getPlayer() { return player; }
}
