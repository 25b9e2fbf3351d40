// Stand-in for the Bukkit API (not the real one): the running server, as the plug-in reaches it.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	/**
	 * Each new Server replaces this, unlike Bukkit, which refuses a second server.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}
}
