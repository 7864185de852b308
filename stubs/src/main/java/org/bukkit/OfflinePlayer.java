/*
 * Stand-in for Bukkit's OfflinePlayer, written from TravoriaLands' calls; not the real API. Players
 * are equal by name, so an offline player equals the online Player of the same name both ways.
 */
package org.bukkit;

import org.bukkit.entity.Player;

public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The online player of this name, or null.
	 */
	public Player getPlayer() {
		return Bukkit.getServer().getPlayer(name);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof OfflinePlayer && name.equals(((OfflinePlayer) other).getName());
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
