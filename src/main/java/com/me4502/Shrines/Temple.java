/*
 * Holds a religion's temple as an axis-aligned box between two block corners, plus an optional
 * teleport location. isPlayerInArea orders the corners with min and max, so they may be given in
 * any order, and tests the player's block position inclusively on all three axes.
 */
package com.me4502.Shrines;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Temple {

	public Location point1;
	public Location point2;
	public Location teleportLoc;

	public Temple(Location point1, Location point2, Location teleportLoc) {
		this.point1 = point1;
		this.point2 = point2;
		this.teleportLoc = teleportLoc;
	}

	public boolean isPlayerInArea(Player player) {
		// Without both corners there is no area, so no player counts as inside.
		if(point1 != null && point2 != null) {
			int p1x = Math.min(point1.getBlockX(), point2.getBlockX());
			int p1y = Math.min(point1.getBlockY(), point2.getBlockY());
			int p1z = Math.min(point1.getBlockZ(), point2.getBlockZ());
			int p2x = Math.max(point1.getBlockX(), point2.getBlockX());
			int p2y = Math.max(point1.getBlockY(), point2.getBlockY());
			int p2z = Math.max(point1.getBlockZ(), point2.getBlockZ());
			// The world is compared by reference with point1's world; e.g. corner x values 5 and 2
			// give the range 2..5, so a player at block x 5 is inside.
			if(player.getWorld() == point1.getWorld() && player.getLocation().getBlockX() >= p1x && player.getLocation().getBlockX() <= p2x && player.getLocation().getBlockY() >= p1y && player.getLocation().getBlockY() <= p2y && player.getLocation().getBlockZ() >= p1z && player.getLocation().getBlockZ() <= p2z)
				return true;
			else
				return false;
		}
		else
			return false;
	}
}
