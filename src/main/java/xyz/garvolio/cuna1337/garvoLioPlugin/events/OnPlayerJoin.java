/*
 * On each join, ensures killtotal.yml has the player's name under "players", with 0 kills if it
 * was missing. On a first join (no userdata file for the UUID), it also creates that file with the
 * name and zeroed deathtotal, bestkillstreak and killstreak. The other listeners and commands cast
 * these values to Integer, so this seeding must happen before they read them.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.events;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {

	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
	 	Player player = event.getPlayer();
	 	String playerName = player.getName();
	 	UUID playerUUID = player.getUniqueId();
	
	 	File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
		        File.separator + "userdata");
		File playerfile = new File (userdata, File.separator + playerUUID + ".yml");
		FileConfiguration userData = YamlConfiguration.loadConfiguration(playerfile);
		
		File killtotal = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
			        File.separator + "killtotal.yml");
		FileConfiguration killTotal = YamlConfiguration.loadConfiguration(killtotal);
		
		// Only when killtotal.yml does not exist yet: the section is created and the first name
		// set, and the save creates the file.
		if (!killtotal.exists()) {
			try {
				killTotal.createSection("players");
				killTotal.set("players." + playerName, 0);
				killTotal.save(killtotal);
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
		// This uses the same in-memory config as the block above, so right after the file is
		// created the name is already present and this step is skipped. Kill totals are keyed by
		// name, so a renamed account gets a new entry at 0.
		if (killTotal.get("players." + playerName) == null) {
			try {
				killTotal.set("players." + playerName, 0);
				killTotal.save(killtotal);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	 	if (!playerfile.exists()) {
	 		try {
	 			// A missing userdata file also resets this name's kill total to 0, even if
	 			// killtotal.yml already held a count for that name.
	 			killTotal.set("players." + playerName, 0);
	 			
		 		userData.createSection("general");
		 		userData.set("general.playername", playerName);
		 		userData.createSection("killscore");
		 		userData.set("killscore.deathtotal", 0);
		 		userData.set("killscore.bestkillstreak", 0);
		 		userData.set("killscore.killstreak", 0);
		 		userData.save(playerfile);
		 		killTotal.save(killtotal);
	 		} catch (IOException e) {
				e.printStackTrace();
	 		}	
	 	}
	}
}
