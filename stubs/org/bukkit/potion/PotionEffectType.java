package org.bukkit.potion;

// Stand-in for Bukkit's potion effect types.
public enum PotionEffectType {
	REGENERATION, INCREASE_DAMAGE, DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, NIGHT_VISION, WITHER
}
