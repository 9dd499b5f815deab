// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Declares only three of Bukkit's Player methods.
 */
public interface Player extends Entity, CommandSender {
	boolean hasPermission(String name);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playEffect(Location location, Effect effect, int data);
}
