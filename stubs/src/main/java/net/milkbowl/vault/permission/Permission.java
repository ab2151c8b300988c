// Stand-in for Vault's Permission: the groups of each player, served by a permissions plug-in.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public interface Permission
{
	String[] getPlayerGroups(Player player);
}
