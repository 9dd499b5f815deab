// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_8_R3.EntityPlayer;

/** A player with the permissions it was given; it keeps, in order, all that it receives. */
public class CraftPlayer extends CraftEntity implements Player {
	/** Set by the start: each line a player receives is printed too. */
	public static boolean print;
	public final String name;
	public final List<String> received = new ArrayList<>();
	private final List<String> permissions;
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, Location location, String... permissions) {
		super(location);
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public void receive(String line) {
		received.add(line);
		if (print)
			System.out.println(name + " " + line);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public void sendMessage(String message) {
		receive("chat: " + message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound: " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		receive("effect: " + effect);
	}
}
