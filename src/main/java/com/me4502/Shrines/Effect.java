package com.me4502.Shrines;

/**
 * What a religion's shrines give its members. CURE and WITHER act in combat, the rest through
 * ShrinesTimer.
 */
public enum Effect {
	/**
	 * Stored by name in config.yml; renaming one breaks saved files.
	 */
	REGENERATION, STRENGTH, RESISTANCE, FIRERESISTANCE, AQUABREATH, NIGHTVISION, WITHER, CURE
}
