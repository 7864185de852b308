/*
 * Stand-in for Bukkit's Entity: something with a place and a type in a stand-in world.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();

	EntityType getType();
}
