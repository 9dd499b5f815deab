// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
	private final ItemStack stack;
	/**
	 * A public field, where Bukkit offers setPickupDelay.
	 */
	public int pickupDelay = 10;

	public CraftItem(Location location, ItemStack stack) {
		super(location);
		this.stack = stack;
	}

	public void age() {
		super.age();
		pickupDelay = Math.max(0, pickupDelay - 1);
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public int getPickupDelay() {
		return pickupDelay;
	}
}
