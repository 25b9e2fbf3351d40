// Stand-in for the Minecraft server (not the real one): loads one plug-in jar from its plugin.yml, enables it,
// then reads console lines from standard input until it ends:
//   join NAME                NAME joins
//   kill KILLER VICTIM       VICTIM (an online player, else a mob of that type) is killed by KILLER
//   die NAME                 NAME dies with no killer
//   [NAME] /command args     that player (or the console) types a command
// Broadcasts and messages are printed without colour codes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		// Each new server replaces the static one, which lets a test start a second server;
		// Bukkit's setServer throws once a server is set.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * A case-sensitive map lookup, while Bukkit's getPlayerExact ignores case.
	 */
	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	/**
	 * Prints once, with colour codes stripped, and returns nothing; Bukkit sends to every player
	 * and the console and returns the count of recipients.
	 */
	public void broadcastMessage(String message) {
		out.println(ChatColor.stripColor(message));
	}

	/** Loads the plug-in in a jar (or a classes folder) from its plugin.yml, and enables it. */
	public void load(String jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name.toString(), new PluginCommand()));
		String name = description.get("name").toString();
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins" + File.separator + name));
		pluginManager.enablePlugin(plugin);
	}

	public void console(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].startsWith("/")) {
					command(this::broadcastMessage, words, 0);
				} else if (words.length > 1 && words[1].startsWith("/")) {
					command(online(words[0]), words, 1);
				} else if (words[0].equals("join") && words.length == 2) {
					Player player = new Player(words[1], out);
					players.put(words[1], player);
					out.println(words[1] + " joined the game");
					pluginManager.callEvent(new PlayerJoinEvent(player));
				} else if (words[0].equals("kill") && words.length == 3) {
					die(words[2], online(words[1]));
				} else if (words[0].equals("die") && words.length == 2) {
					die(words[1], null);
				} else if (!line.isBlank()) {
					out.println("Unknown line. Type: join NAME, kill KILLER VICTIM, die NAME, [NAME] /command args");
				}
			} catch (Exception e) {
				out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
		}
	}

	private Player online(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return players.get(name);
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		if (!commands.containsKey(label)) {
			out.println("Unknown command. Type \"/help\" for help.");
		} else {
			// The executor's boolean result is dropped, so a false result shows no usage message,
			// as it would in Bukkit.
			commands.get(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	private void die(String name, Player killer) throws ReflectiveOperationException {
		LivingEntity victim = players.containsKey(name) ? players.get(name) : new LivingEntity(EntityType.valueOf(name.toUpperCase()));
		victim.setKiller(killer);
		if (victim instanceof Player) {
			out.println(name + (killer == null ? " died" : " was slain by " + killer.getName()));
		}
		pluginManager.callEvent(new EntityDeathEvent(victim));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load(args[0]);
		server.console(new BufferedReader(new InputStreamReader(System.in)));
	}
}
