// Stand-in for the Bukkit API (not the real library): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;

	/** Called by the stand-in server when it loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	/** plugins/NAME in the server's folder, NAME from plugin.yml. */
	public File getDataFolder() {
		return dataFolder;
	}

	/** A command declared in plugin.yml, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
