// Stand-in for the Bukkit API (not the real library): registers listeners and fires events.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);

	/** Calls each registered @EventHandler method that takes this event, in priority order. */
	void callEvent(Event event);
}
