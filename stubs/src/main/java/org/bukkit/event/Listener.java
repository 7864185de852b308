/*
 * Stand-in for Bukkit's Listener: a class whose @EventHandler methods get events.
 */
package org.bukkit.event;

public interface Listener {
}
