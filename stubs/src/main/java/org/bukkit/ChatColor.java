// Stand-in for the Bukkit API's ChatColor: the colours the plug-in uses, coded as BungeeCord's are.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only these four; Bukkit's ChatColor has every colour and format.
	 */
	AQUA('b'), GOLD('6'), GRAY('7'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return net.md_5.bungee.api.ChatColor.getByChar(code).toString();
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
