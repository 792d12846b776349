package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.potion.*;

// Stand-in for Bukkit's living entity.
public class LivingEntity extends Entity {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(Location location) { super(location); }

	public double getHealth() { return health; }

	/**
	 * Fixed at 20, while in Bukkit the maximum health can be changed.
	 */
	public double getMaxHealth() { return 20; }

	public void damage(double amount) { health = Math.max(0, health - amount); }

	public boolean isDead() { return health <= 0; }

	public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if(!force && effects.containsKey(effect.getType()))
			return false;
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
}
