// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.inventory;

public class ItemStack {
	private final int amount;

	public ItemStack(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}
