/*
 * Handles the /ar admin command for senders holding ar.admin. With no argument or an unknown one
 * it prints a usage list; reload/rl rereads the data and settings files and refreshes Main.seconds
 * from buy-back-seconds. Debug does the same reload, then writes any missing default sections back
 * into settings.
 */
package me.Dortalix.ActiveRanksV2.Commands;

import me.Dortalix.ActiveRanksV2.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class House implements CommandExecutor {
	
	static Main plugin;
	
	public House(Main instance) {
		plugin = instance;	
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(label.equalsIgnoreCase("ar"))
		{
			if(!sender.hasPermission("ar.admin"))
			{
				// no-permission is read as a single string, unlike the list-valued messages that
				// /buyback sends line by line.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.s.getConfig().getString("messages.no-permission")));
				return true;
			}
			if(args.length == 0)
			{
				sender.sendMessage(ChatColor.AQUA + "Admin Usage");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar (reload/rl)");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar version");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar debug");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "buyback");
				return true;
			}
			if(args.length >= 1)
				{
					if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl"))
					{
						sender.sendMessage(ChatColor.GOLD + "Plugin was reloaded!");
						plugin.d.reloadConfig();
						plugin.s.reloadConfig();
						// Needed after a reload because Time reads the static copy, not the
						// config.
						plugin.getSeconds();
						return true;
						
					}
					else if(args[0].equalsIgnoreCase("version"))
					{
						sender.sendMessage(ChatColor.GOLD + "Plugin version 1.1");
						return true;

					}
					else if(args[0].equalsIgnoreCase("debug"))
					{
						sender.sendMessage(ChatColor.GOLD + "Plugin was debugged!");
						plugin.d.reloadConfig();
						plugin.s.reloadConfig();
						plugin.getSeconds();
						// Runs after the reload so defaults are added only for sections missing
						// from the freshly read file.
						plugin.debug();
						return true;
						
					} 
					else
					{
						sender.sendMessage(ChatColor.AQUA + "Admin Usage");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar (reload/rl)");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar version");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "ar debug");
						sender.sendMessage(ChatColor.LIGHT_PURPLE + "/" + ChatColor.GRAY + "buyback");
						return true;
					}
				}
		}
		// Reached only for labels other than ar.
		return false;
	}

}
