package com.me4502.Shrines;

import org.bukkit.entity.Player;

/**
 * When a religion's shrines work, by the time of the player's world.
 */
public enum Requirement {
	NONE, DAY, NIGHT;

	public boolean isAvailable(Player player) {
		// World time 0 to 11999 counts as day, 12000 and later as night.
		boolean day = player.getWorld().getTime() < 12000;
		return this == NONE || (this == DAY) == day;
	}
}
