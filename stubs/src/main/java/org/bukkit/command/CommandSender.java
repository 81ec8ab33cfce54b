// Stand-in for the Bukkit API (not the real library): a player or the console typing a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);

	String getName();
}
