/*
 * Plugin entry point that wires Vault's economy and permission services, the settings and data
 * files, default settings, the two command executors and the join listener. onEnable requires an
 * economy provider and shuts the server down without one. It then creates the file holders before
 * debug() fills missing defaults, and only afterwards caches buy-back-seconds into the static
 * seconds field that Time reads. The permission provider is looked up last and may stay null,
 * which Group.hasRank checks.
 */
package me.Dortalix.ActiveRanksV2;

import me.Dortalix.ActiveRanksV2.Commands.BuyBack;
import me.Dortalix.ActiveRanksV2.Commands.House;
import me.Dortalix.ActiveRanksV2.Files.Data;
import me.Dortalix.ActiveRanksV2.Files.Settings;
import me.Dortalix.ActiveRanksV2.Listeners.Join;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public Economy eco;
	public Permission perms = null;
	
	public Settings s;
	public Data d;
	
	public Debugger b;
	
	/**
	 * Static so Time.isWindowOpen can read it without a plugin reference; only getSeconds
	 * refreshes it.
	 */
	public static int seconds;
	
	@Override
	public void onEnable() {
		
		if(!setupEconomy())
        {
                Bukkit.getLogger().warning("Un-safe to run ActiveRanks without VAULT!");
                Bukkit.getLogger().warning("Shutting down server!");
                Bukkit.shutdown();
                return;
        }
		
		s = new Settings(this);
		d = new Data(this);
		b = new Debugger(this);
		debug();
		getSeconds();
		
		registerCommands();

		setupPermissions();
		
		PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Join(this), this);
	}

	@Override
	public void onDisable() {
		
	}
	
	public void getSeconds()
	{
		seconds = s.getConfig().getInt("buy-back-seconds");
	}
	 
	public void debug()
	{
		b.settings();
	}

	private boolean setupEconomy()
    {
		 RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
	        if (economyProvider != null) {
	            eco = economyProvider.getProvider();
	        }

	        return (eco != null);
    }
	
    private boolean setupPermissions()
    {
          RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
          perms = rsp == null ? null : rsp.getProvider();
          return perms != null;
    }
	
	public void registerCommands()
	{
		this.getCommand("buyback").setExecutor(new BuyBack(this));
		this.getCommand("ar").setExecutor(new House(this));
	}
}
