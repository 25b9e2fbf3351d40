/*
 * When a player dies and the killer is a player, the killer's kill total in killtotal.yml and
 * current streak in their userdata file each rise by one. The best streak is raised whenever the
 * current streak passes it. The new streak then selects a broadcast: streaks 3 and 5 through 9
 * each have their own announcement, and any streak of 10 or more gets a line with the number.
 * Streaks of 1, 2 and 4 broadcast nothing.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.events;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import xyz.garvolio.cuna1337.garvoLioPlugin.GarvoLioPlugin;

public class OnKill implements Listener {
    private final GarvoLioPlugin bp;

    public OnKill(GarvoLioPlugin bp) {
        this.bp = bp;
    }

        @EventHandler
        public void onKill(EntityDeathEvent event) {
            if (event.getEntityType() == EntityType.PLAYER) {
                // getKiller is null when no player is credited with the kill, and instanceof
                // rejects null, so environmental deaths are skipped.
                if (event.getEntity().getKiller() instanceof Player) {
                    Player killer = event.getEntity().getKiller();

                    int kills = bp.getKillTotal(killer.getName());
                    kills++;

                    // The streak and best streak are both read by UUID before any write, while
                    // kills are read by name.
                    int killstreak = (Integer) bp.getYAML(killer.getUniqueId(), "killscore", "killstreak");
                    killstreak++;

                    int bestkillstreak = (Integer) bp.getYAML(killer.getUniqueId(), "killscore", "bestkillstreak");

                    bp.setYAML(killer.getUniqueId(), "killscore", "killstreak", killstreak);
                    bp.setKillTotal(killer.getName(), kills);
                    // Each kill adds exactly one to the streak, and the best is raised whenever
                    // the streak passes it, so the best is never below the previous streak; adding
                    // one therefore makes it equal the new streak, e.g. best 4 with streak 5
                    // becomes best 5.
                    if (killstreak > bestkillstreak) {
                        bestkillstreak++;
                        bp.setYAML(killer.getUniqueId(), "killscore", "bestkillstreak", bestkillstreak);
                    }

                    // Streaks 1, 2 and 4 fall to default with no message; values of 10 and above
                    // also fall to default and are handled by the check below.
                    switch (killstreak) {
                        case 3:
                            Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "KILLING SPREE! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 3 killstreak.");
                            break;
                        case 5:
                            Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "MEGA KILL! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 5 killstreak.");
                            break;
                        case 6:
                            Bukkit.getServer().broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "UNSTOPPABLE! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 6 killstreak.");
                            break;
                        case 7:
                            Bukkit.getServer().broadcastMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "WICKED SICK! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 7 killstreak.");
                            break;
                        case 8:
                            Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "MONSTER KILL! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 8 killstreak.");
                            break;
                        case 9:
                            Bukkit.getServer().broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + "GODLIKE! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a 9 killstreak.");
                            break;
                        default:
                            break;
                    }
                    // This check runs outside the switch, so every kill at a streak of 10 or more
                    // broadcasts; a streak of 12 prints "on a 12 killstreak".
                    if (killstreak >= 10) {
                        Bukkit.getServer().broadcastMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "BEYOND GODLIKE! " + ChatColor.RESET + ChatColor.GOLD + killer.getDisplayName() + ChatColor.GRAY + " is on a " + killstreak + " killstreak.");
                    }
                }
        }
    }
}
