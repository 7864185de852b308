/*
 * Stand-in for the Minecraft server's console: the host's part, not a real server. Started in a
 * folder holding plugins/*.jar, it loads each jar's plugin, enables it, runs console lines from
 * standard input until "stop" or the end of input, and disables the plugins. With --economy an
 * in-memory Economy service is registered first. Lines:
 *   join NAME [op] | perm NAME NODE | tp NAME X Y Z | give NAME MATERIAL N | hold NAME MATERIAL
 *   money NAME AMOUNT | NAME /COMMAND ARGS... | /COMMAND ARGS... | click NAME left|right X Y Z
 *   place NAME X Y Z | hit NAME TYPE X Y Z [tamed] | shoot TYPE X Y Z [tamed] | block X Y Z
 *   inv NAME | tick N | stop
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {
	private final Server server;
	private final World world;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender consoleSender;

	public Console(final Server server, boolean economy) {
		this.server = server;
		this.world = server.getWorld("world");
		Bukkit.setServer(server);
		if (economy) {
			server.getServicesManager().register(Economy.class, new Economy());
		}
		consoleSender = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				server.print(message);
			}
		};
	}

	/**
	 * Loads the plugin whose plugin.yml the loader holds, and enables it.
	 */
	public void enable(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.load(server, loader);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/**
	 * Runs one line; false for stop.
	 */
	public boolean handle(String line) {
		String trimmed = line.trim();
		String[] w = trimmed.split("\\s+");
		try {
			if (w[0].isEmpty()) {
				return true;
			} else if (w[0].equals("stop")) {
				return false;
			} else if (w[0].startsWith("/")) {
				server.dispatchCommand(consoleSender, trimmed.substring(1));
			} else if (w.length > 1 && w[1].startsWith("/")) {
				server.dispatchCommand(player(w[0]), trimmed.substring(trimmed.indexOf('/') + 1));
			} else if (w[0].equals("join") && (w.length == 2 || w.length == 3)) {
				server.join(w[1], w.length == 3 && w[2].equals("op"));
			} else if (w[0].equals("perm") && w.length == 3) {
				player(w[1]).addPermission(w[2]);
			} else if (w[0].equals("tp") && w.length == 5) {
				player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			} else if (w[0].equals("give") && w.length == 4) {
				give(player(w[1]).getInventory(), new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
			} else if (w[0].equals("hold") && w.length == 3) {
				player(w[1]).setItemInHand(new ItemStack(Material.valueOf(w[2]), 1));
			} else if (w[0].equals("money") && w.length == 3) {
				economy().setBalance(player(w[1]).getName(), Double.parseDouble(w[2]));
			} else if (w[0].equals("click") && w.length == 6 && (w[2].equals("left") || w[2].equals("right"))) {
				Action action = w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
				fire(new PlayerInteractEvent(player(w[1]), action, block(w, 3)));
			} else if (w[0].equals("place") && w.length == 5) {
				Player player = player(w[1]);
				Block block = block(w, 2);
				if (!fire(new BlockPlaceEvent(block, player))) {
					block.setType(player.getItemInHand().getType());
				}
			} else if (w[0].equals("hit") && (w.length == 6 || w.length == 7)) {
				fire(new EntityDamageByEntityEvent(player(w[1]), animal(w, 2), DamageCause.ENTITY_ATTACK));
			} else if (w[0].equals("shoot") && (w.length == 5 || w.length == 6)) {
				fire(new EntityDamageEvent(animal(w, 1), DamageCause.PROJECTILE));
			} else if (w[0].equals("block") && w.length == 4) {
				server.print(block(w, 1).getType().name());
			} else if (w[0].equals("inv") && w.length == 2) {
				printInventory(player(w[1]).getInventory());
			} else if (w[0].equals("tick") && w.length == 2) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					server.tick();
				}
			} else {
				server.print("Unknown or malformed line: " + line);
			}
		} catch (RuntimeException e) {
			server.print("Could not run '" + line + "': " + e);
		}
		return true;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	private Economy economy() {
		RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
		if (economy == null) {
			throw new IllegalStateException("no economy: start with --economy");
		}
		return economy.getProvider();
	}

	private Block block(String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	/**
	 * The animal of the type at w[at], standing at the three numbers after it, tamed when "tamed"
	 * follows.
	 */
	private Animals animal(String[] w, int at) {
		EntityType type = EntityType.valueOf(w[at]);
		Location location = block(w, at + 1).getLocation();
		boolean tamed = w.length > at + 4 && w[at + 4].equals("tamed");
		if (type == EntityType.OCELOT) {
			return new Ocelot(location, tamed);
		}
		return type == EntityType.WOLF ? new Wolf(location, tamed) : new Animals(type, location, tamed);
	}

	/**
	 * Calls the event, prints whether it was cancelled and returns that.
	 */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		server.print(event.isCancelled() ? "cancelled" : "allowed");
		return event.isCancelled();
	}

	private static void give(PlayerInventory inventory, ItemStack stack) {
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) == null) {
				inventory.setItem(i, stack);
				return;
			}
		}
		throw new IllegalStateException("the inventory is full");
	}

	private void printInventory(PlayerInventory inventory) {
		boolean empty = true;
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (stack != null) {
				server.print("slot " + i + ": " + stack.getType() + " x" + stack.getAmount());
				empty = false;
			}
		}
		if (empty) {
			server.print("empty");
		}
	}

	public static void main(String[] args) throws Exception {
		// UTF-8 whatever the platform's default, as the plugin's messages carry colour codes and umlauts.
		Console console = new Console(new Server(new PrintStream(System.out, true, "UTF-8")), Arrays.asList(args).contains("--economy"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			for (File jar : jars) {
				console.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && console.handle(line)) {
			// each line has run
		}
		console.disable();
	}
}
