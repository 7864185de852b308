/*
 * Stand-in for Bukkit's FileConfiguration: a configuration read from and written to a file.
 */
package org.bukkit.configuration.file;

import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
	public abstract void load(String file) throws IOException, InvalidConfigurationException;

	public abstract void save(String file) throws IOException;
}
