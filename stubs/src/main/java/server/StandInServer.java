// Stand-in for the Minecraft server that hosts the plug-in, with Vault's Economy and Permission served as an
// economy plug-in and a permissions plug-in would serve them. It loads the plug-in that plugin.yml on the classpath
// names, then reads console lines: "join NAME DAYS BALANCE GROUP...", "NAME /COMMAND ARGS..." run by that player,
// any other line run by the console, and "stop".
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Economy, Permission
{
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	public final CommandSender console = new Sender("console");
	private File dataFolder;
	private JavaPlugin plugin;
	private boolean running = true;

	public StandInServer(File folder, PrintStream out)
	{
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new File("."), System.out);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			server.console(line.trim());
		}
		server.disable();
	}

	@SuppressWarnings("unchecked")
	public void enable() throws ReflectiveOperationException
	{
		Bukkit.setServer(this);
		servicesManager.register(Economy.class, this);
		servicesManager.register(Permission.class, this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		for (String name : ((Map<String, Object>) description.get("commands")).keySet())
		{
			commands.put(name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void disable()
	{
		plugin.onDisable();
	}

	public void console(String line) throws ReflectiveOperationException
	{
		String[] words = line.split(" ");
		if (words[0].equals("join") && words.length >= 4)
		{
			StandInPlayer player = players.computeIfAbsent(words[1], StandInPlayer::new);
			player.lastPlayed = System.currentTimeMillis() - Long.parseLong(words[2]) * 86400000L;
			player.balance = Double.parseDouble(words[3]);
			player.groups = Arrays.copyOfRange(words, 4, words.length);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0]))
		{
			dispatchCommand(players.get(words[0]), line.substring(line.indexOf('/') + 1));
		}
		else
		{
			dispatchCommand(console, line);
		}
	}

	// A command that no plug-in command takes is only printed, as the sender ran it
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.split(" ");
		// Only names listed under commands in plugin.yml match here, not their aliases, which
		// Bukkit's command map also takes.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
		{
			out.println(((Sender) sender).name + " ran: " + commandLine);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name);
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public void shutdown()
	{
		out.println("Stopping the server");
		// Only prints and clears running, which ends the line loop of main before it calls
		// disable; a Bukkit server's shutdown disables its plug-ins itself.
		running = false;
	}

	@Override
	public double getBalance(Player player)
	{
		return ((StandInPlayer) player).balance;
	}

	@Override
	public void withdrawPlayer(Player player, double amount)
	{
		StandInPlayer p = (StandInPlayer) player;
		// Takes the amount with no check and returns nothing, where Vault's withdrawPlayer returns
		// an EconomyResponse telling whether it worked.
		p.balance -= amount;
		out.println("[economy] " + p.name + " now has " + p.balance);
	}

	@Override
	public String[] getPlayerGroups(Player player)
	{
		return ((StandInPlayer) player).groups;
	}

	// The console has every permission; a player has none
	private class Sender implements CommandSender
	{
		final String name;

		Sender(String name)
		{
			this.name = name;
		}

		@Override
		public void sendMessage(String message)
		{
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission)
		{
			return this == console;
		}
	}

	// A player as an offline-mode server knows it
	private class StandInPlayer extends Sender implements Player
	{
		final UUID uuid;
		long lastPlayed;
		double balance;
		String[] groups;

		StandInPlayer(String name)
		{
			super(name);
			uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public UUID getUniqueId()
		{
			return uuid;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public long getLastPlayed()
		{
			return lastPlayed;
		}
	}
}
