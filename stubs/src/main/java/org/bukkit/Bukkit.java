// Stand-in for the Bukkit API's Bukkit: hands each call on to the stand-in server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;

import server.StandInServer;

public final class Bukkit
{
	private static StandInServer server;

	public static void setServer(StandInServer server)
	{
		// Replaces an earlier server, unlike Bukkit, which throws once one is set.
		Bukkit.server = server;
	}

	public static StandInServer getServer()
	{
		return server;
	}

	public static CommandSender getConsoleSender()
	{
		return server.console;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		return server.dispatchCommand(sender, commandLine);
	}

	public static Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}

	public static void shutdown()
	{
		server.shutdown();
	}
}
