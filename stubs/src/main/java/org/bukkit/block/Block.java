/*
 * Stand-in for Bukkit's Block: one position of a stand-in World.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Unlike Bukkit, where Block is an interface, this stub is a class holding just a world and
 * coordinates, reading and setting types through World.
 */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getY() {
		return y;
	}
}
