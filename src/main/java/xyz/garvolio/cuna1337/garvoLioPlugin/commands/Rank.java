/*
 * Handles killsrank. It refreshes killsTopMap from killtotal.yml, sorts it by kills descending,
 * and finds the target's rank by counting the entries ahead of them. With no argument the target
 * is the sender; with an argument it is the online player with exactly that name. The reply adds
 * the current streak, best streak and deaths from the target's userdata file.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.commands;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import xyz.garvolio.cuna1337.garvoLioPlugin.GarvoLioPlugin;

public class Rank implements CommandExecutor {

	private final GarvoLioPlugin bp;

	public Rank(GarvoLioPlugin bp) {
		this.bp = bp;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		File killtotal = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
				File.separator + "killtotal.yml");
		FileConfiguration killTotal = YamlConfiguration.loadConfiguration(killtotal);

		for (String key : killTotal.getConfigurationSection("players").getKeys(false)) {
			bp.killsTopMap.put(key, killTotal.getInt("players." + key));
		}
		
		UUID playerUUID;
		String playerName;
		Map<String, Integer> sortedKillTotal = bp.sortMap(bp.killsTopMap);
		int playerRank = 1;
		
		// With no argument the sender reports on themselves, so the sender is used as the Player.
		if (args.length == 0) {
			Player player = (Player) sender;
			playerName = player.getName();
			playerUUID = player.getUniqueId();
		} else {
			// getPlayerExact matches full names among online players only, so players who are
			// offline cannot be looked up even if they have a kill total.
			Player player = Bukkit.getPlayerExact(args[0]);
			if (player == null) {
				sender.sendMessage(ChatColor.GOLD + args[0] + ChatColor.GRAY + " is not online.");
				return true;
			}
			playerName = player.getName();
			playerUUID = player.getUniqueId();
		}
		
		// Rank is 1 plus the number of entries ahead in the sorted order: with b=5, a=2, c=2,
		// player c is rank 3, so tied players get different ranks. If the name is absent, no reply
		// is sent.
		for (Entry<String, Integer> entry : sortedKillTotal.entrySet()) {
			if (!entry.getKey().equals(playerName)) {
				playerRank++;
			} else {
				// These Integer casts rely on OnPlayerJoin having seeded the killscore keys for
				// this UUID.
				int killstreak = (Integer) bp.getYAML(playerUUID, "killscore", "killstreak");
				int bestkillstreak = (Integer) bp.getYAML(playerUUID, "killscore", "bestkillstreak");
				int deaths = (Integer) bp.getYAML(playerUUID, "killscore", "deathtotal");
				sender.sendMessage(ChatColor.GOLD + playerName + ChatColor.GRAY + " is rank " + ChatColor.GOLD
						+ playerRank + ChatColor.GRAY + " with " + ChatColor.GOLD + entry.getValue() + ChatColor.GRAY
						+ " kills, " + ChatColor.GOLD + killstreak + ChatColor.GRAY + " current killstreak, "
						+ ChatColor.GOLD + bestkillstreak + ChatColor.GRAY + " maximum killstreak and " + ChatColor.GOLD
						+ deaths + ChatColor.GRAY + " deaths.");
				break;
			}
		}
		return true;
	}
}
