package com.me4502.Shrines;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Shrine {

	public Location point;

	public Shrine(Location point) {
		this.point = point;
	}

	/**
	 * True when the player is in the shrine's world, within shrineDistance blocks of its point.
	 */
	public boolean isPlayerAvailable(Religion religion, Player player) {
		// Worlds are compared by identity; a null point matches no one.
		if(point == null || point.getWorld() != player.getWorld())
			return false;
		int distance = Shrines.instance.config.shrineDistance;
		// Comparing squares avoids a root. With distance 100, a player 101 blocks away is outside.
		return point.distanceSquared(player.getLocation()) <= distance * distance;
	}
}
