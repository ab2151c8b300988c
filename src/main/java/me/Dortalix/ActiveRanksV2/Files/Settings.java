/*
 * Keeps one YAML file of the plug-in's data folder in memory, loaded as soon as it is constructed;
 * getConfig gives the current tree, reloadConfig rereads the file and saveConfig writes the tree
 * back.
 */
package me.Dortalix.ActiveRanksV2.Files;

import java.io.File;
import java.io.IOException;

import me.Dortalix.ActiveRanksV2.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {
	
	private File file;
	private FileConfiguration config;
	
	public Settings(Main instance) 
	{
		this(instance, "settings.yml");
	}
	
	// Data keeps its entries the same way, in another file of the plugin's folder
	protected Settings(Main instance, String fileName) 
	{
		file = new File(instance.getDataFolder(), fileName);
		reloadConfig();
	}
	
	public FileConfiguration getConfig()
	{
		return config;
	}
	
	public void reloadConfig()
	{
		// Replaces the whole tree, so unsaved changes are lost and anything still holding an
		// earlier getConfig result keeps the old one.
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveConfig()
	{
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
