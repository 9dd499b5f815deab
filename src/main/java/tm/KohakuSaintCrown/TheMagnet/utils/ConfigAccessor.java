package tm.KohakuSaintCrown.TheMagnet.utils;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plug-in's data folder, with the copy bundled in the jar as its defaults.
 */
public class ConfigAccessor {

	private final JavaPlugin plugin;
	private final String fileName;
	private FileConfiguration fileConfiguration;

	public ConfigAccessor(JavaPlugin plugin, String fileName){
		this.plugin = plugin;
		this.fileName = fileName;
	}

	/**
	 * Reads the file afresh; a missing file leaves only the bundled defaults.
	 */
	public void reloadConfig(){
		fileConfiguration = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), fileName));
		fileConfiguration.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource(fileName), StandardCharsets.UTF_8)));
	}

	public FileConfiguration getConfig(){
		if(fileConfiguration == null){
			reloadConfig();
		}
		return fileConfiguration;
	}

	/**
	 * Writes the bundled copy into the data folder only when no such file exists yet.
	 */
	public void saveDefaultConfig(){
		if(!new File(plugin.getDataFolder(), fileName).exists()){
			plugin.saveResource(fileName, false);
		}
	}
}
