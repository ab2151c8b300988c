/*
 * Writes default settings into the settings config: the buy-back window length, two sample ranks
 * with prices and rank-change commands, and the player-facing message texts. Each of the three
 * top-level keys is filled only when it is missing entirely, and the file is saved after each
 * block. Existing admin edits are therefore kept, but a partly present section is not completed.
 */
package me.Dortalix.ActiveRanksV2;

import java.util.ArrayList;
import java.util.List;

public class Debugger {
	
	static Main plugin;
	
	public Debugger(Main instance) 
	{
		plugin = instance;
	}
	
	public void settings()
	{
		if(!plugin.s.getConfig().contains("buy-back-seconds"))
		{
			// 180 seconds is the span Time.isWindowOpen adds to the stored date; the confirm
			// message below says 3 minutes to match and does not change if this value does.
			plugin.s.getConfig().set("buy-back-seconds", 180);
			plugin.s.saveConfig();
		}
		if(!plugin.s.getConfig().contains("ranks"))
		{

			// Rank keys are matched case-insensitively against permission group names by Group.
			plugin.s.getConfig().set("ranks" + ".diamond" + ".auto-demote-days", 30);

			plugin.s.getConfig().set("ranks" + ".diamond" + ".min-days-to-keep-rank", 7);
			
			// With these values a buy-back costs 15000 plus 2500 for each unit of the player's
			// stored diff, so diff 2 costs 20000.
			plugin.s.getConfig().set("ranks" + ".diamond" + ".base-price", 15000);
			
			plugin.s.getConfig().set("ranks" + ".diamond" + ".daily-increase", 2500);
			
			// Demote and promote lists are console commands with %player% substituted; /buyback
			// confirm runs promote-commands.
			List<String> demoteCMD1 = new ArrayList<>();
			demoteCMD1.add("pex user %player% group add Iron");
			demoteCMD1.add("pex user %player% group remove Diamond");
			
			plugin.s.getConfig().set("ranks" + ".diamond" + ".demote-commands", demoteCMD1);

			List<String> promoteCMD1 = new ArrayList<>();
			promoteCMD1.add("pex user %player% group add Diamond");
			promoteCMD1.add("pex user %player% group remove Iron");
			
			plugin.s.getConfig().set("ranks" + ".diamond" + ".promote-commands", promoteCMD1);
			
			plugin.s.getConfig().set("ranks" + ".emerald" + ".auto-demote-days", 30);

			plugin.s.getConfig().set("ranks" + ".emerald" + ".min-days-to-keep-rank", 7);
			
			plugin.s.getConfig().set("ranks" + ".emerald" + ".base-price", 15000);
			
			plugin.s.getConfig().set("ranks" + ".emerald" + ".daily-increase", 2500);
			
			List<String> demoteCMD2 = new ArrayList<>();
			demoteCMD2.add("pex user %player% group add Diamond");
			demoteCMD2.add("pex user %player% group remove Emerald");

			plugin.s.getConfig().set("ranks" + ".emerald" + ".demote-commands", demoteCMD2);

			List<String> promoteCMD2 = new ArrayList<>();
			promoteCMD2.add("pex user %player% group add Emerald");
			promoteCMD2.add("pex user %player% group remove Diamond");
			
			plugin.s.getConfig().set("ranks" + ".emerald" + ".promote-commands", promoteCMD2);
			
			plugin.s.saveConfig();
		}
		if(!plugin.s.getConfig().contains("messages"))
		{
			// Each message is a list, one chat line per entry, with & color codes translated when
			// sent; BuyBack replaces %rank%, %cost% and %days%.
			List<String> autoDemote = new ArrayList<>();
			autoDemote.add("&4&lYou were demoted!");
			autoDemote.add("&bYou have been demoted for being inactive!");
			plugin.s.getConfig().set("messages.auto-demote", autoDemote);
			
			List<String> normalDemote = new ArrayList<>();
			normalDemote.add("&4&lYou were demoted!");
			normalDemote.add("Buy back your rank before it's too late!");
			normalDemote.add("&7/&bbuyback");
			plugin.s.getConfig().set("messages.normal-demote", normalDemote);
			
			List<String> boughtBack = new ArrayList<>();
			boughtBack.add("&a&lWelcome back to &6&l%rank%!");
			boughtBack.add("&c&l$%cost% &c- was withdrawn from your account.");
			plugin.s.getConfig().set("messages.bought-back", boughtBack);
			
			List<String> cannotRunCommand = new ArrayList<>();
			cannotRunCommand.add("&cYou cannot run this command!");
			plugin.s.getConfig().set("messages.cannot-run-command", cannotRunCommand);
			
			List<String> ranOutOfTime = new ArrayList<>();
			ranOutOfTime.add("&cSorry, you ran out of time.");
			ranOutOfTime.add("&c&oUnable to buy back rank.");
			plugin.s.getConfig().set("messages.ran-out-of-time", ranOutOfTime);
			
			List<String> cannotAfford = new ArrayList<>();
			cannotAfford.add("&cSorry, you cannot afford to buy your rank back.");
			cannotAfford.add("&c&lCost: &c%cost%");
			plugin.s.getConfig().set("messages.cannot-afford", cannotAfford);
			
			List<String> confirmCommand = new ArrayList<>();
			confirmCommand.add("&aType &l/buyback confirm &a- to confirm purchase!");
			confirmCommand.add("&cNOTE: You were inactive for %days% days and owe $%cost% to buy %rank% back!");
			confirmCommand.add("&c&oYou have 3 minutes to confirm!");
			plugin.s.getConfig().set("messages.confirm-command", confirmCommand);
			
			// Unlike the entries above, this message is a single string, read with getString by
			// House.
			plugin.s.getConfig().set("messages.no-permission", "&cYou do not have permission to run this command!");
			plugin.s.saveConfig();
		}
	}

}
