// Stand-in for the Bukkit API (not the real library): an online player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {

	/** Says the message in chat: every online player receives it. */
	void chat(String message);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);
}
