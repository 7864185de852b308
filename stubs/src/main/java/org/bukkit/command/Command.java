/*
 * Stand-in for Bukkit's Command: a command known by the name its plugin.yml gives.
 */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
