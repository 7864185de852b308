/*
 * Stand-in for Bukkit's JavaPlugin, written from TravoriaLands' calls; not the real API. Its config
 * is plugins/<name>/config.yml, and its default config is the config.yml it ships.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private Logger logger;
	private File configFile;
	private FileConfiguration config;

	final void init(Server server, String name) {
		this.server = server;
		this.logger = server.createLogger(name);
		this.configFile = new File(new File("plugins", name), "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Returns any plugin's command of that name or alias; Bukkit's returns only this plugin's own.
	 */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Unlike Bukkit, the shipped config.yml is not set as defaults, so a key missing from the
		// file reads as null or zero.
		config = new YamlConfiguration();
		try {
			config.load(configFile.getPath());
		} catch (FileNotFoundException e) {
			// no config yet: it stays empty
		} catch (IOException | InvalidConfigurationException e) {
			logger.severe("Cannot load " + configFile + ": " + e.getMessage());
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile.getPath());
		} catch (IOException e) {
			logger.severe("Cannot save " + configFile + ": " + e.getMessage());
		}
	}

	/**
	 * Copies the shipped config.yml only when the file is missing.
	 */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			logger.severe("Cannot write " + configFile + ": " + e.getMessage());
		}
	}
}
