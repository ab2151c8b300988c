/*
 * Binds Settings' load-and-save handling to data.yml instead of settings.yml.
 */
package me.Dortalix.ActiveRanksV2.Files;

import me.Dortalix.ActiveRanksV2.Main;

public class Data extends Settings {
	
	public Data(Main instance) 
	{
		super(instance, "data.yml");
	}
}
