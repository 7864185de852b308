/*
 * Stand-in for Bukkit's Ocelot: an animal that can be tamed.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public class Ocelot extends Animals {
	public Ocelot(Location location, boolean tamed) {
		super(EntityType.OCELOT, location, tamed);
	}
}
