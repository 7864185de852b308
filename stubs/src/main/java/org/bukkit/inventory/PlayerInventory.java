/*
 * Stand-in for Bukkit's PlayerInventory: 36 slots, each empty (null) or holding one stack.
 */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public void clear(int index) {
		slots[index] = null;
	}

	/**
	 * The lowest slot holding that material, or -1.
	 */
	public int first(Material material) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				return i;
			}
		}
		return -1;
	}
}
