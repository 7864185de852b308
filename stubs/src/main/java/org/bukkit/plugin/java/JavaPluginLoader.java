/*
 * Stand-in for the server's plugin loading: reads plugin.yml through the plugin's class loader,
 * registers its commands with their aliases and its permission defaults, and creates the main class.
 */
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public final class JavaPluginLoader {
	private JavaPluginLoader() {
	}

	public static JavaPlugin load(Server server, ClassLoader loader)
			throws IOException, InvalidConfigurationException, ReflectiveOperationException {
		YamlConfiguration description = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
			description.load(reader);
		}
		// Both a commands and a permissions section must be present here; Bukkit's plugin.yml may
		// leave either out.
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String name : commands.getKeys()) {
			ConfigurationSection command = commands.getConfigurationSection(name);
			server.registerCommand(new PluginCommand(name),
					command == null ? Collections.<String>emptyList() : command.getStringList("aliases"));
		}
		ConfigurationSection permissions = description.getConfigurationSection("permissions");
		for (String node : permissions.getKeys()) {
			// A missing default stays null, so only players granted the node have it; Bukkit's
			// default is op.
			server.setPermissionDefault(node, permissions.getConfigurationSection(node).getString("default"));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, description.getString("name"));
		return plugin;
	}
}
