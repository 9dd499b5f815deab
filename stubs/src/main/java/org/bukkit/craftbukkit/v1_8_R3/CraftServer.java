// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The server's part: worlds, one plug-in loaded from plugin.yml, its commands, and ticks that run its tasks. */
public class CraftServer implements Server, BukkitScheduler, PluginManager {
	private static class Task {
		Plugin plugin;
		Runnable task;
		long next, period;
		int id;
	}

	private final List<World> worlds = new ArrayList<>();
	public final List<Task> tasks = new ArrayList<>();
	private final Map<String, String> commands = new HashMap<>();
	private JavaPlugin plugin;
	private long tick;
	private int lastTaskId;

	public CraftServer(String... worldNames) {
		for (String name : worldNames) {
			List<Entity> entities = new ArrayList<>();
			worlds.add(new World() {
				public String getName() {
					return name;
				}

				public List<Entity> getEntities() {
					return entities;
				}
			});
		}
		Bukkit.server = this;
	}

	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		// Bukkit returns null for an unknown world name. This throws.
		throw new IllegalArgumentException("no world " + name);
	}

	/** Reads plugin.yml, registers its command and aliases, and creates its main class with the given data folder. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> {
			commands.put(name.toLowerCase(), name);
			for (Object alias : (List<Object>) command.getOrDefault("aliases", Collections.emptyList()))
				commands.put(alias.toString().toLowerCase(), name);
		});
		JavaPlugin.loading = dataFolder;
		return plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
	}

	/** A line typed by a sender, "/label args", reaches onCommand when the label is a command or alias. */
	public boolean dispatch(CommandSender sender, String line) {
		// The line must start with a slash, which Bukkit's dispatchCommand expects to be absent.
		String[] words = line.substring(1).split(" ");
		String name = commands.get(words[0].toLowerCase());
		return name != null && plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** One tick: the tasks that are due run, then every entity ages. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks))
			if (task.next <= tick) {
				task.next = tick + task.period;
				task.task.run();
			}
		for (World world : worlds)
			for (Entity entity : world.getEntities())
				((CraftEntity) entity).age();
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.task = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
		return task.id = ++lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	/**
	 * Calls onEnable on every call. Bukkit skips a plug-in that is already enabled.
	 */
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onDisable();
		tasks.removeIf(task -> task.plugin == plugin);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public List<World> getWorlds() {
		return worlds;
	}
}
