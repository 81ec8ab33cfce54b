// Stand-in for the Bukkit API (not the real library): a player who may or may not be online.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();

	boolean isOnline();

	/** The online player, or null when offline. */
	Player getPlayer();
}
