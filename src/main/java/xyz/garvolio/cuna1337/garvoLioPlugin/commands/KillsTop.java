/*
 * Handles killstop. It reads every name under "players" in killtotal.yml into the plugin's shared
 * killsTopMap and sorts that map by kills, descending. The sender then gets a header with the
 * configured season, followed by at most five ranked lines. The file is read fresh on each call.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.commands;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import xyz.garvolio.cuna1337.garvoLioPlugin.GarvoLioPlugin;

public class KillsTop implements CommandExecutor {

	private final GarvoLioPlugin bp;

	public KillsTop(GarvoLioPlugin bp) {
		this.bp = bp;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		File killtotal = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
				File.separator + "killtotal.yml");
		FileConfiguration killTotal = YamlConfiguration.loadConfiguration(killtotal);

		// getConfigurationSection returns null if killtotal.yml has no "players" section;
		// OnPlayerJoin creates that section on the first join.
		for (String key : killTotal.getConfigurationSection("players").getKeys(false)) {
			bp.killsTopMap.put(key, killTotal.getInt("players." + key));
		}

		Map<String, Integer> sortedKillTotal = bp.sortMap(bp.killsTopMap);
		// Rows are numbered from 1, and the break after printing row 5 caps the output at five;
		// with fewer entries the loop just ends.
		int topDisplayed = 1;
		sender.sendMessage(ChatColor.YELLOW + "----- " + ChatColor.GREEN + "Season " + ChatColor.GOLD + bp.getConfig().getString("season") + ChatColor.GREEN + " Top Kills Leaderboard " + ChatColor.YELLOW + "-----");
		for (Entry<String, Integer> entry : sortedKillTotal.entrySet()) {
			sender.sendMessage(ChatColor.YELLOW + "" + topDisplayed + ": " + ChatColor.GOLD + entry.getKey() + ChatColor.GRAY + " at " + ChatColor.GOLD + entry.getValue() + ChatColor.GRAY + " kills");
			if  (topDisplayed == 5) {
				break;
			}
			topDisplayed++;
		}
		return true;
	}
}
