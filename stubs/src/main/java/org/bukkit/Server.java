// Stand-in for the Bukkit API (not the real library): the server as a plug-in sees it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	/** The online player of that name, ignoring case, else null. */
	Player getPlayer(String name);

	/** The online player of that name, else one who is offline or has never played. */
	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();
}
