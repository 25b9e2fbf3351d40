/*
 * Handles the bigchungus command. A player sender triggers a gold-and-red broadcast with their
 * display name, then a second broadcast of their kill total read from killtotal.yml. Any other
 * sender, such as the console, broadcasts the same line with a fixed server label instead. The
 * method always returns true, so Bukkit never shows a usage message.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.commands;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.garvolio.cuna1337.garvoLioPlugin.GarvoLioPlugin;

public class BigChungus implements CommandExecutor {

    private final GarvoLioPlugin bp;

    public BigChungus(GarvoLioPlugin bp) {
        this.bp = bp;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
        Player player = (Player) sender;
        Bukkit.getServer().broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + player.getDisplayName() + ChatColor.RESET + "" + ChatColor.RED + " LOVES BIG CHUNGUS");
        
        // The total is looked up by account name, the same key OnKill writes under, so a player
        // without an entry shows 0.
        int kills = bp.getKillTotal(player.getName());
        Bukkit.getServer().broadcastMessage(player.getDisplayName() + " has " + kills + " kills.");
        
        } else {
        	Bukkit.getServer().broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "THIS SERVER" + ChatColor.RESET + "" + ChatColor.RED + " LOVES BIG CHUNGUS");
        }
        
        return true;
    }
}
