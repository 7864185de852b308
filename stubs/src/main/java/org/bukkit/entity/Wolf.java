/*
 * Stand-in for Bukkit's Wolf: an animal that can be tamed.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends Animals {
	public Wolf(Location location, boolean tamed) {
		super(EntityType.WOLF, location, tamed);
	}
}
