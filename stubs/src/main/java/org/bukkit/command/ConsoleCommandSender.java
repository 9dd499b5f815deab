// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
