/*
 * Scheduler task that, each time it runs, has the plugin broadcast its event reminder message.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import org.bukkit.scheduler.BukkitRunnable;

public class EventReminder extends BukkitRunnable{
	
	TravoriaLands travoriaLands;
	
	public EventReminder(TravoriaLands plugin){
		travoriaLands = plugin;
	}
	
	@Override
	public void run() {
		travoriaLands.broadcastEventReminder();
	}
	
}
