/*
 * Stand-in for the Minecraft server, written from TravoriaLands' calls; not the real server. It holds
 * one flat world, the joined players, the plugins' commands and permission defaults, the services and
 * the timer tasks, and prints all it is sent to one stream.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitTask;

public class Server {
	private final PrintStream out;
	private final Logger logger;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, String> permissionDefaults = new HashMap<>();
	private final List<BukkitTask> tasks = new ArrayList<>();

	public Server(PrintStream out) {
		this.out = out;
		this.logger = createLogger("Server");
	}

	public void print(String line) {
		out.println(line);
	}

	/**
	 * A logger that prints each record as "[prefix] message".
	 */
	public Logger createLogger(final String prefix) {
		Logger log = Logger.getAnonymousLogger();
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + prefix + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return log;
	}

	public Logger getLogger() {
		return logger;
	}

	public void broadcastMessage(String message) {
		print("[Broadcast] " + message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * The online player of that name, or an offline one.
	 */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name);
		return player != null ? player : new OfflinePlayer(name);
	}

	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
		players.put(name, player);
		return player;
	}

	public void registerCommand(PluginCommand command, List<String> aliases) {
		commands.put(command.getName().toLowerCase(Locale.ROOT), command);
		for (String alias : aliases) {
			commands.put(alias.toLowerCase(Locale.ROOT), command);
		}
	}

	public PluginCommand getPluginCommand(String nameOrAlias) {
		return commands.get(nameOrAlias.toLowerCase(Locale.ROOT));
	}

	public void setPermissionDefault(String node, String value) {
		permissionDefaults.put(node, value);
	}

	public String getPermissionDefault(String node) {
		return permissionDefaults.get(node);
	}

	/**
	 * Runs a command line typed without its slash.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void schedule(BukkitTask task) {
		tasks.add(task);
	}

	/**
	 * Runs one server tick of the timer tasks; cancelled tasks are dropped.
	 */
	public void tick() {
		tasks.removeIf(task -> !task.tick());
	}
}
