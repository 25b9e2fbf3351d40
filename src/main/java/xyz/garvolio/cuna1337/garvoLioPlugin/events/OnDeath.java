/*
 * On any player death, adds one to the victim's deathtotal and resets their current killstreak to
 * 0 in their userdata file. OnKill listens to the same event and updates the killer's records,
 * while this class only updates the victim's.
 */
package xyz.garvolio.cuna1337.garvoLioPlugin.events;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import xyz.garvolio.cuna1337.garvoLioPlugin.GarvoLioPlugin;

public class OnDeath implements Listener {
    private final GarvoLioPlugin bp;

    public OnDeath(GarvoLioPlugin bp) {
        this.bp = bp;
    }

        @EventHandler
        public void onDeath(EntityDeathEvent event) {
            if (event.getEntityType() == EntityType.PLAYER) {
                    Player killed = (Player) event.getEntity();

                    // Reads the old count before writing the new one; the cast needs deathtotal to
                    // exist, and it is seeded on join.
                    int deaths = (Integer) bp.getYAML(killed.getUniqueId(), "killscore", "deathtotal");
                    deaths++;
                    bp.setYAML(killed.getUniqueId(), "killscore", "killstreak", 0);
                    bp.setYAML(killed.getUniqueId(), "killscore", "deathtotal", deaths);
                }
        }
    }
