/*
 * Matches a player's permission groups from the Vault permission provider against the rank names
 * configured under ranks, ignoring case.
 */
package me.Dortalix.ActiveRanksV2;

import org.bukkit.entity.Player;

public class Group {
	
	static Main plugin;
	
	public Group(Main instance) 
	{
		plugin = instance;
	}

	public boolean hasRank(Player player)
	{
        boolean pass = false;
        // Without a permission provider no player counts as ranked.
        if(plugin.perms == null) return false;
        for(String g : plugin.perms.getPlayerGroups(player))
        {
        	for (String rankName : plugin.s.getConfig().getConfigurationSection("ranks.").getKeys(false)) 
	        {
				if(g.equalsIgnoreCase(rankName))
				{
					pass = true;
				}
	        }
        }
		return pass;
	}

	/**
	 * Returns the config spelling of the last matching rank, or an empty string when none matches.
	 */
	public String getGroupID(Player player) 
	{
		String name = "";
	    for(String g : plugin.perms.getPlayerGroups(player))
        {
        	for (String rankName : plugin.s.getConfig().getConfigurationSection("ranks.").getKeys(false)) 
	        {
				if(g.equalsIgnoreCase(rankName))
				{
					name = rankName;
				}
	        }
        }
		return name;
	}
}
