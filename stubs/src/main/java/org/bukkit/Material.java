/*
 * Stand-in for Bukkit's Material: the kinds of block and item that TravoriaLands names.
 */
package org.bukkit;

public enum Material {
	AIR, BEDROCK, GRASS, TORCH, EMERALD, EMERALD_BLOCK, WOOD_AXE
}
