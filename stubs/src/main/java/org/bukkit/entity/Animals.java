/*
 * Stand-in for an animal of a stand-in world: its type, its place and whether it is tamed.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals implements Entity {
	private final EntityType type;
	private final Location location;
	private final boolean tamed;

	public Animals(EntityType type, Location location, boolean tamed) {
		this.type = type;
		this.location = location;
		this.tamed = tamed;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public EntityType getType() {
		return type;
	}

	public boolean isTamed() {
		return tamed;
	}
}
