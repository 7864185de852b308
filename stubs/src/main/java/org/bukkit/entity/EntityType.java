/*
 * Stand-in for Bukkit's EntityType: the players and the animals that TravoriaLands names.
 */
package org.bukkit.entity;

public enum EntityType {
	PLAYER, CHICKEN, COW, HORSE, MUSHROOM_COW, OCELOT, PIG, SHEEP, WOLF
}
