/*
 * Stand-in for Bukkit's BukkitTask: a timer task counted in server ticks.
 */
package org.bukkit.scheduler;

public class BukkitTask {
	private final Runnable task;
	private final long period;
	private long wait;
	private boolean cancelled;

	public BukkitTask(Runnable task, long delay, long period) {
		this.task = task;
		this.period = period;
		this.wait = Math.max(1, delay);
	}

	/**
	 * Counts one tick and runs the task when its wait is over. False once cancelled.
	 */
	public boolean tick() {
		if (!cancelled && --wait == 0) {
			wait = period;
			task.run();
		}
		return !cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
