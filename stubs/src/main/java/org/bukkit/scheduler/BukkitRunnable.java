/*
 * Stand-in for Bukkit's BukkitRunnable: a task the stand-in server's ticks run.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Runs after delay ticks, then every period ticks, until cancelled.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		BukkitTask task = new BukkitTask(this, delay, period);
		Bukkit.getServer().schedule(task);
		return task;
	}
}
