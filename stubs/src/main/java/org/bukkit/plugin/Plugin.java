/*
 * Stand-in for Bukkit's Plugin: what a listener or a task is registered for.
 */
package org.bukkit.plugin;

public interface Plugin {
}
