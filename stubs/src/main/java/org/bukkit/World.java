/*
 * Stand-in for a Minecraft world, written from TravoriaLands' calls; not the real API. It is flat:
 * bedrock at y 0, grass from y 1 to 63 and air above, except where a block was set.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Material> setBlocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Material getTypeAt(int x, int y, int z) {
		Material set = setBlocks.get(x + " " + y + " " + z);
		if (set != null) {
			return set;
		}
		return y == 0 ? Material.BEDROCK : (y >= 1 && y <= 63 ? Material.GRASS : Material.AIR);
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		setBlocks.put(x + " " + y + " " + z, type);
	}
}
