/*
 * Handles /buyback, the two-step purchase of a lost rank, using per-player records keyed by UUID
 * in the data config (rank, diff, days, date, confirm) and prices from the settings config. A bare
 * /buyback checks the record and its time window, quotes the price, and stamps a fresh date with a
 * confirm marker. /buyback confirm repeats the checks, charges the balance through Vault, runs the
 * rank's promote commands from the console and deletes the record. An expired window deletes the
 * record in either step.
 */
package me.Dortalix.ActiveRanksV2.Commands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.Dortalix.ActiveRanksV2.Group;
import me.Dortalix.ActiveRanksV2.Main;
import me.Dortalix.ActiveRanksV2.Time;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuyBack implements CommandExecutor{
	
	/**
	 * Static, so each construction overwrites it with the given plugin for every instance.
	 */
	static Main plugin;
	public Group g;
	
	public BuyBack(Main main) {
		plugin = main;
		g = new Group(plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only the buyback label is handled here; any other label falls through to return false.
		if(label.equalsIgnoreCase("buyback"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(ChatColor.DARK_RED + "You must be a player to run this command!");
				return true;
			}
			
			Player p = (Player) sender;
			
			if(args.length == 0)
			{
				// No entry under the player's UUID means there is no rank to buy back.
				if(!plugin.d.getConfig().contains(p.getUniqueId().toString()))
				{
					for(String s: plugin.s.getConfig().getStringList("messages.cannot-run-command"))
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
					}
					return true;
				}
				
				// The window runs from the stored date plus Main.seconds; see Time.isWindowOpen.
				if(!Time.isWindowOpen(plugin.d.getConfig().getString(p.getUniqueId().toString() + ".date")))
				{
					for(String s: plugin.s.getConfig().getStringList("messages.ran-out-of-time"))
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
					}
					// Setting the UUID key to null removes the whole record, so later calls take
					// the cannot-run-command branch.
					plugin.d.getConfig().set(p.getUniqueId().toString(), null);
					plugin.d.saveConfig();
					return true;
				}
				
				String rank = plugin.d.getConfig().getString(p.getUniqueId().toString() + ".rank");
				int basePrice = plugin.s.getConfig().getInt("ranks." + rank + ".base-price");
				int increase = plugin.s.getConfig().getInt("ranks." + rank + ".daily-increase");
				int difference = plugin.d.getConfig().getInt(p.getUniqueId().toString() + ".diff");
				int days = plugin.d.getConfig().getInt(p.getUniqueId().toString() + ".days");
				
				// Price grows linearly with diff: with base-price 15000, daily-increase 2500 and
				// diff 3, cost is 3 * 2500 + 15000 = 22500. Config keys that are absent read as 0.
				int cost = (difference * increase) + basePrice;
				
				// Once a confirm marker exists, a repeated bare /buyback only re-sends the quote
				// and keeps the earlier date, so it does not extend the window.
				if(plugin.d.getConfig().contains(p.getUniqueId().toString() + ".confirm"))
				{
					for(String s: plugin.s.getConfig().getStringList("messages.confirm-command"))
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
								.replace("%cost%", Integer.toString(cost))
								.replace("%days%", Integer.toString(days))
								.replace("%rank%", rank)
						);
					}
					return true;
				}
				
				// Balance is checked before the marker is set, so a player who cannot afford the
				// rank gets no fresh date.
				if(cost > plugin.eco.getBalance(p))
				{
					for(String s: plugin.s.getConfig().getStringList("messages.cannot-afford"))
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
								.replace("%cost%", Integer.toString(cost))
								.replace("%rank%", rank)
						);
					}
					return true;
				}
				
				for(String s: plugin.s.getConfig().getStringList("messages.confirm-command"))
				{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
							.replace("%cost%", Integer.toString(cost))
							.replace("%days%", Integer.toString(days))
							.replace("%rank%", rank)
					);
				}
				
				// Restamping the date restarts the window now, giving the player the full
				// buy-back-seconds to run /buyback confirm; the format must match the one
				// Time.isWindowOpen parses.
				Date dateobj = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				// Only the presence of this key matters to the check above; its false value is
				// never read.
				plugin.d.getConfig().set(p.getUniqueId().toString() + ".confirm", false);
				plugin.d.getConfig().set(p.getUniqueId().toString() + ".date", df.format(dateobj));
				plugin.d.saveConfig();
				
				return true;
			}
			if(args.length >= 1)
			{
				// The existence and window checks are repeated because the record may have expired
				// or been removed since the quote.
				if(args[0].equalsIgnoreCase("confirm"))
				{
					if(!plugin.d.getConfig().contains(p.getUniqueId().toString()))
					{
						for(String s: plugin.s.getConfig().getStringList("messages.cannot-run-command"))
						{
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
						}
						return true;
					}
					
					if(!Time.isWindowOpen(plugin.d.getConfig().getString(p.getUniqueId().toString() + ".date")))
					{
						for(String s: plugin.s.getConfig().getStringList("messages.ran-out-of-time"))
						{
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
						}
						plugin.d.getConfig().set(p.getUniqueId().toString(), null);
						plugin.d.saveConfig();
						return true;
					}
					
					String rank = plugin.d.getConfig().getString(p.getUniqueId().toString() + ".rank");
					int basePrice = plugin.s.getConfig().getInt("ranks." + rank + ".base-price");
					int increase = plugin.s.getConfig().getInt("ranks." + rank + ".daily-increase");
					int difference = plugin.d.getConfig().getInt(p.getUniqueId().toString() + ".diff");
					
					// Recomputed from current config values, so a reload between quote and confirm
					// changes the amount charged.
					int cost = (difference * increase) + basePrice;
					
					if(cost > plugin.eco.getBalance(p))
					{
						for(String s : plugin.s.getConfig().getStringList("messages.cannot-afford"))
						{
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
									.replace("%cost%", Integer.toString(cost))
									.replace("%rank%",  rank)
							);
						}
						return true;
					}
					
					for(String s : plugin.s.getConfig().getStringList("messages.bought-back"))
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
								.replace("%cost%", Integer.toString(cost))
								.replace("%rank%",  rank)
						);
					}

					// Each promote command runs as the console with %player% replaced by the
					// player's name.
					List<String> cmds = plugin.s.getConfig().getStringList("ranks." + rank + ".promote-commands");
					
					for(String c : cmds)
					{
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), c.replace("%player%", p.getName()));
					}
					
					plugin.eco.withdrawPlayer(p, cost);
					// Deleting the record after payment makes a second confirm hit the
					// cannot-run-command branch.
					plugin.d.getConfig().set(p.getUniqueId().toString(), null);
					plugin.d.saveConfig();
					
					return true;
				}
				else
				{
					// Any other argument re-runs the command as the player with no arguments,
					// which takes the quote path.
					Bukkit.dispatchCommand(p, "buyback");
					return true;
				}
			}
		}
		return false;
	}
}
