/*
 * Only six flags exist here, unlike WorldGuard's DefaultFlag, which defines many more.
 */
package com.sk89q.worldguard.protection.flags;

// Stand-in for WorldGuard's default flags.
public final class DefaultFlag {
	public static final StateFlag TNT = new StateFlag("tnt");
	public static final StateFlag BUILD = new StateFlag("build");
	public static final StateFlag CREEPER_EXPLOSION = new StateFlag("creeper-explosion");
	public static final StateFlag GHAST_FIREBALL = new StateFlag("ghast-fireball");
	public static final StateFlag ENDERDRAGON_BLOCK_DAMAGE = new StateFlag("enderdragon-block-damage");
	public static final StateFlag OTHER_EXPLOSION = new StateFlag("other-explosion");
}
