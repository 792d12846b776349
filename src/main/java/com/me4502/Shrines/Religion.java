/*
 * Holds one religion's member names, shrines, temple, effects, time requirement and shrine block
 * as public fields, which ShrinesConfiguration fills from config.yml and writes back.
 */
package com.me4502.Shrines;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.material.MaterialData;

public class Religion {

	public String name;
	/**
	 * Shown in chat, with '&' colour codes.
	 */
	public String displayName;
	public List<String> members = new ArrayList<String>();
	public List<Shrine> shrines = new ArrayList<Shrine>();
	/**
	 * Corners stay null until a temple is set.
	 */
	public Temple temple = new Temple(null, null, null);
	public List<Effect> effects = new ArrayList<Effect>();
	public Requirement requirement = Requirement.NONE;
	public MaterialData shrineBlock;

	public Religion(String name) {
		this.name = name;
	}

	/**
	 * Matches by exact player name, so upper and lower case must agree.
	 */
	public boolean isAMember(Player player) {
		return members.contains(player.getName());
	}
}
