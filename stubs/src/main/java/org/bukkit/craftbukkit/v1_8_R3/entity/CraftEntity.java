// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** An entity standing in a world; it does not move, and its velocity is only kept. */
public abstract class CraftEntity implements Entity {
	private final Location location;
	public Vector velocity;
	private int ticksLived;

	protected CraftEntity(Location location) {
		this.location = location;
		location.world.getEntities().add(this);
	}

	public void age() {
		ticksLived++;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	public boolean isDead() {
		return false;
	}

	public int getTicksLived() {
		return ticksLived;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
