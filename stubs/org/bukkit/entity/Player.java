package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's player; what the player is told is printed.
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final List<String> inventory = new ArrayList<String>();
	private boolean op;
	private float exp;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() { return name; }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	public void setOp(boolean op) { this.op = op; }

	/**
	 * Every permission follows op alone, while Bukkit also uses permission defaults and
	 * attachments.
	 */
	public boolean hasPermission(String permission) { return op; }

	public boolean isValid() { return !isDead(); }

	public float getExp() { return exp; }

	public void setExp(float exp) { this.exp = exp; }

	public List<String> getInventory() { return inventory; }
}
