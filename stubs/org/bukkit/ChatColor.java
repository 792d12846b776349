/*
 * Only GOLD and RED exist here, unlike Bukkit's full colour set.
 */
package org.bukkit;

// Stand-in for Bukkit's chat colours.
public enum ChatColor {
	GOLD('6'), RED('c');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00A7" + code; }

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("\\Q" + altColorChar + "\\E([0-9a-fk-orA-FK-OR])", "\u00A7$1");
	}
}
