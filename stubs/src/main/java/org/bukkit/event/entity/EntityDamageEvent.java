/*
 * Stand-in for Bukkit's EntityDamageEvent: an entity is about to be hurt.
 */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Entity entity;
	private final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public DamageCause getCause() {
		return cause;
	}

	/**
	 * Holds two of Bukkit's many causes; FALL, FIRE and the rest are absent.
	 */
	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE
	}
}
