// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.configuration;

public interface Configuration {
	Object get(String path);
}
