/*
 * Stand-in for Bukkit's ChatColor: the colours TravoriaLands uses, each written as the chat
 * formatting code, a section sign followed by the colour's character.
 */
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_AQUA('3'), DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
