/*
 * When a ranked player joins, compares whole days since their last login against their rank's
 * thresholds in the settings config (plugin.s) and, past the keep-rank limit, demotes them by
 * sending configured messages and running the rank's demote commands from the console. Only the
 * path below the auto-demote limit also writes a record keyed by the player's UUID into the data
 * config (plugin.d).
 */
package me.Dortalix.ActiveRanksV2.Listeners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.Dortalix.ActiveRanksV2.Group;
import me.Dortalix.ActiveRanksV2.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener{
	/**
	 * Static, so each new Join replaces the instance seen by all.
	 */
	static Main plugin;
	public Group g;
	public Join(Main instance) {
		plugin = instance;
		g = new Group(plugin);
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		// Players without a rank are skipped before any config lookup.
		if (!g.hasRank(player)) return;
		else {
			String rank = g.getGroupID(player);
			// Whole days since the player's last login
			long days = (System.currentTimeMillis() - player.getLastPlayed()) / 86400000;
			// Keys use the lowercased rank; a missing key yields 0 from getInt.
			int min = plugin.s.getConfig().getInt("ranks." + rank.toLowerCase() + ".min-days-to-keep-rank");
			// Strictly greater: with min 7, a 7-day absence keeps the rank.
			if (days > min) {
				player.sendMessage(rank);
				int auto = plugin.s.getConfig().getInt("ranks." + rank.toLowerCase() + ".auto-demote-days");
				// With min 7 and auto 30, 10 days goes to the else branch, while 30 or more
				// auto-demotes.
				if (days >= auto) {
					for (String s : plugin.s.getConfig().getStringList("messages.auto-demote")) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%player%",
							player.getName()).replace("%days%", Long.toString(days)));
					}
					List<String> cmds = plugin.s.getConfig().getStringList("ranks." + rank.toLowerCase() + ".demote-commands");
					for (String c : cmds) {
						// Commands run as the console with only %player% replaced.
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), c.replace("%player%", player.getName()));
					}
				} else {
					// Days beyond the keep limit, e.g. 10 - 7 = 3.
					int difference = (int) (days - min);
					Date dateobj = new Date();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					plugin.d.getConfig().set(player.getUniqueId().toString() + ".rank", rank);
					plugin.d.getConfig().set(player.getUniqueId().toString() + ".diff", difference);
					plugin.d.getConfig().set(player.getUniqueId().toString() + ".date", df.format(dateobj));
					plugin.d.getConfig().set(player.getUniqueId().toString() + ".days", days);
					// Saved right away, before the messages and commands below.
					plugin.d.saveConfig();
					for (String s : plugin.s.getConfig().getStringList("messages.normal-demote")) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', s).replace("%player%",
							player.getName()).replace("%days%", Long.toString(days)));
					}
					List<String> cmds = plugin.s.getConfig().getStringList("ranks." + rank.toLowerCase() + ".demote-commands");
					for (String c : cmds) {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), c.replace("%player%", player.getName()));
					}
				}
			}
		}
	}
}
