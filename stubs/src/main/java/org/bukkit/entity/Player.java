// Stand-in for the Bukkit API (not the real one): an offline-mode player whose messages go to the console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PrintStream out;

	public Player(String name, PrintStream out) {
		super(EntityType.PLAYER);
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		// This is always the name here, while Bukkit lets it be changed.
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}
}
