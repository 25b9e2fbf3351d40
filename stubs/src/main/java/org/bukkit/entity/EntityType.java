// Stand-in for the Bukkit API (not the real one): a few of the game's entity types.
package org.bukkit.entity;

public enum EntityType {
	/**
	 * A kill line that names any other mob prints an error.
	 */
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, COW, PIG, SHEEP, CHICKEN
}
