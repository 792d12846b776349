/*
 * Runnable that, on each run, gives potion effects to online, living players who belong to a
 * religion, meet its requirement and stand at one of its shrines. It walks the players, then the
 * configured religions, and stops checking religions for a player after the first one they belong
 * to, whether or not effects were given. Any exception during a pass is swallowed, so the rest of
 * that pass is skipped.
 */
package com.me4502.Shrines;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ShrinesTimer implements Runnable {
	
	public void run() {
		try {
			for(Player player : Shrines.instance.getServer().getOnlinePlayers()) {
				if(!player.isDead() && player.isValid()) {
					for(Religion religion : Shrines.instance.config.religions) {
						if(religion.isAMember(player)) {
							boolean inShrineRange = false;
							// Scans every shrine even after a match, though one match is enough to
							// count as in range.
							for(Shrine shrine : religion.shrines)
								if(shrine.isPlayerAvailable(religion, player))
									inShrineRange = true;
							if(religion.requirement.isAvailable(player)) {
								if(inShrineRange) {
									
									for(Effect eff : religion.effects) {
										switch(eff) {
										case REGENERATION:
											// Each effect lasts 100 ticks at amplifier 0, and true
											// forces it to replace an existing effect of the same
											// type.
											player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 0), true);
											break;
										case STRENGTH:
											player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100, 0), true);
											break;
										case RESISTANCE:
											player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100, 0), true);
											break;
										case FIRERESISTANCE:
											player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 100, 0), true);
											break;
										case AQUABREATH:
											player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 100, 0), true);
											break;
										case NIGHTVISION:
											player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 100, 0), true);
											break;
										}
									}
									break;
								}
								else
									break;
							}
							else
								break;
						}
					}
				}
			}
		}
		catch(Exception e) {}
	}

}
