/*
 * Registers the kill, death and join listeners and the three leaderboard commands at enable time,
 * and provides the YAML storage helpers they share. Per-player counters live in
 * userdata/<uuid>.yml under a section and key. Kill totals for all players live in a single
 * killtotal.yml, keyed by player name under "players". Every helper reloads its file from disk on
 * each call and the setters save at once, so nothing is cached between calls. sortMap orders a
 * name-to-kills map for the leaderboard and rank commands, which fill the shared killsTopMap
 * first.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.garvolio.cuna1337.garvoLioPlugin.commands.BigChungus;
import xyz.garvolio.cuna1337.garvoLioPlugin.commands.KillsTop;
import xyz.garvolio.cuna1337.garvoLioPlugin.commands.Rank;
import xyz.garvolio.cuna1337.garvoLioPlugin.events.OnDeath;
import xyz.garvolio.cuna1337.garvoLioPlugin.events.OnKill;
import xyz.garvolio.cuna1337.garvoLioPlugin.events.OnPlayerJoin;

public class GarvoLioPlugin extends JavaPlugin implements Listener {

	/**
	 * Filled by KillsTop and Rank from killtotal.yml before each sort; entries are put by name and
	 * are never removed, so a name stays in the map once added.
	 */
	public Map<String, Integer> killsTopMap = new HashMap<>();
	@Override
	public void onEnable() {
		// The "season" default gives KillsTop's header a value; copyDefaults puts it into the live
		// config, and saveDefaultConfig writes the bundled config.yml only when no file exists
		// yet.
		this.getConfig().addDefault("season", "0");
        this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		this.getServer().getPluginManager().registerEvents(new OnKill(this), this);
		this.getServer().getPluginManager().registerEvents(new OnPlayerJoin(), this);
		this.getServer().getPluginManager().registerEvents(new OnDeath(this), this);
		// Each command name must be declared in plugin.yml, because getCommand returns null for an
		// undeclared name.
		this.getCommand("bigchungus").setExecutor(new BigChungus(this));
		this.getCommand("killstop").setExecutor(new KillsTop(this));
		this.getCommand("killsrank").setExecutor(new Rank(this));
	}

	
	/**
	 * Loads the whole file before setting one int at section.key, so other keys survive the save;
	 * a missing file loads as an empty configuration. Save failures are only printed, so callers
	 * cannot tell the value was not stored.
	 */
	public void setYAML(UUID playerUUID, String section, String key, int value) {
		File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
		        File.separator + "userdata");
		File playerfile = new File (userdata, File.separator + playerUUID + ".yml");
		FileConfiguration userData = YamlConfiguration.loadConfiguration(playerfile);
		
		userData.set(section + "." + key, value);
		
		try {
			userData.save(playerfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Uses the same load, set and save pattern as setYAML, but on killtotal.yml and keyed by the
	 * player's name rather than UUID.
	 */
	public void setKillTotal(String playerName, int value) {
		File killtotal = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
		        File.separator + "killtotal.yml");
		FileConfiguration killTotal = YamlConfiguration.loadConfiguration(killtotal);
		
		killTotal.set("players." + playerName, value);
		
		try {
			killTotal.save(killtotal);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the raw stored object, or null when the file or key is missing; callers cast it to
	 * Integer, so OnPlayerJoin must have seeded the killscore keys first.
	 */
	public Object getYAML(UUID playerUUID, String section, String key) {
		File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
		        File.separator + "userdata");
		File playerfile = new File (userdata, File.separator + playerUUID + ".yml");
		FileConfiguration userData = YamlConfiguration.loadConfiguration(playerfile);
		
		return userData.get(section + "." + key);
	}
	
	/**
	 * getInt yields 0 for a name with no entry, so a first kill counts up from 0.
	 */
	public int getKillTotal(String playerName) {
		File killtotal = new File(Bukkit.getServer().getPluginManager().getPlugin("GarvoLioPlugin").getDataFolder(),
		        File.separator + "killtotal.yml");
		FileConfiguration killTotal = YamlConfiguration.loadConfiguration(killtotal);
		
		return killTotal.getInt("players." + playerName);
	}
	
	/**
	 * Copies the entries into a list, sorts it, and rebuilds a LinkedHashMap so that iteration
	 * follows the sorted order; the input map itself is left unchanged.
	 */
	public Map<String, Integer> sortMap(Map<String, Integer> map) {

		   List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(map.entrySet());

		   // Descending by value
		   Collections.sort(list, new Comparator<Entry<String, Integer>>() {

		      @Override
		      public int compare(Entry<String, Integer> o2, Entry<String, Integer> o1) {
		         return (o1.getValue()).compareTo(o2.getValue());
		      }
		   });

		   Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		   for (Iterator<Entry<String, Integer>> it = list.iterator(); it.hasNext();) {
		      Map.Entry<String, Integer> entry = it.next();
		      sortedMap.put(entry.getKey(), entry.getValue());
		   }

		   return sortedMap;
	}
	
	
}
