/*
 * Stand-in for Bukkit's Player, written from TravoriaLands' calls; not the real API. It has a node
 * when it was granted, or when the plugin's default for it is true, or op and the player is an
 * operator. What it is sent is printed as "[NAME] text".
 */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender, Entity {
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public Player(String name, boolean op, Location location) {
		super(name);
		this.op = op;
		this.location = location;
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	public boolean hasPermission(String node) {
		String byDefault = Bukkit.getServer().getPermissionDefault(node);
		return permissions.contains(node) || "true".equals(byDefault) || (op && "op".equals(byDefault));
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	/**
	 * A copy: moving it does not move the player.
	 */
	@Override
	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location to) {
		location = to.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + getName() + "] " + message);
	}
}
