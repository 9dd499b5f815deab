// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only three of Bukkit's Server methods.
 */
public interface Server {
	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	List<World> getWorlds();
}
