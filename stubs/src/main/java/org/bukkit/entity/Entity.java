// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Declares only five of Bukkit's Entity methods.
 */
public interface Entity {
	Location getLocation();

	World getWorld();

	boolean isDead();

	int getTicksLived();

	void setVelocity(Vector velocity);
}
