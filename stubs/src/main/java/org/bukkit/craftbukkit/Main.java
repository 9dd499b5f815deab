// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/** The start: loads the plug-in into run/plugins, then reads join, drop, wait and typed command lines until the input ends. */
public class Main {
	/**
	 * Unlike CraftBukkit's Main, which starts a networked server, this reads a script from
	 * standard input.
	 */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer("world", "world_nether");
		Plugin plugin = server.load(new File("run/plugins/TheMagnet"));
		server.enablePlugin(plugin);
		CraftPlayer.print = true;
		Map<String, CraftPlayer> players = new HashMap<>();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] words = line.split(" +");
			// For example, "join p world 0 64 0 themagnet.use.on" places p at (0, 64, 0) with that
			// permission, and "drop world 3 64 0 5" drops a stack of 5.
			if (words[0].equals("join"))
				players.put(words[1], new CraftPlayer(words[1], location(server, words, 2), Arrays.copyOfRange(words, 6, words.length)));
			else if (words[0].equals("drop"))
				new CraftItem(location(server, words, 1), new ItemStack(words.length > 5 ? Integer.parseInt(words[5]) : 1));
			else if (words[0].equals("wait")) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--)
					server.tick();
				for (World world : server.getWorlds())
					for (Entity entity : world.getEntities())
						if (entity instanceof CraftItem && ((CraftItem) entity).velocity != null)
							System.out.println("item " + world.getName() + " " + entity.getLocation().toVector() + " velocity " + ((CraftItem) entity).velocity);
			} else if (players.containsKey(words[0]))
				server.dispatch(players.get(words[0]), line.substring(words[0].length()).trim());
			else if (!line.isEmpty())
				System.out.println("unknown line: " + line);
		}
		server.disablePlugin(plugin);
	}

	private static Location location(CraftServer server, String[] words, int at) {
		return new Location(server.getWorld(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]), Double.parseDouble(words[at + 3]));
	}
}
