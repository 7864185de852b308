/*
 * Stand-in for Bukkit's static entry point, written from TravoriaLands' calls; not the real API.
 */
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}
