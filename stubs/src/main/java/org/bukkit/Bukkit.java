// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	/**
	 * Reassignable, unlike Bukkit's setServer, which refuses a second server.
	 */
	public static Server server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return System.out::println;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
