// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();

	int getPickupDelay();
}
