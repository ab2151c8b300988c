// Stand-in for Vault's Economy: the balance of each player, served by an economy plug-in.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy
{
	double getBalance(Player player);

	/**
	 * Returns nothing here; Vault's returns an EconomyResponse.
	 */
	void withdrawPlayer(Player player, double amount);
}
