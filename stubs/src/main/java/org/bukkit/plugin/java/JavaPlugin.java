// Stand-in for the Bukkit API's JavaPlugin: the server, commands and data folder of the stand-in server that loads it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

import server.StandInServer;

public abstract class JavaPlugin
{
	public StandInServer getServer()
	{
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name)
	{
		return getServer().getPluginCommand(name);
	}

	public File getDataFolder()
	{
		return getServer().getDataFolder();
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}
