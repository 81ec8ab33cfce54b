/*
 * Starts the plugin. On enable it opens the three YAML files, fills in defaults, builds the chat
 * prefix, and then registers the join listener and the two commands.
 */
package se.bribemex.wixly;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import se.bribemex.wixly.commands.CmdWelcome;
import se.bribemex.wixly.commands.CmdWelcomer;
import se.bribemex.wixly.events.PlayerJoin;

public class Welcomer extends JavaPlugin {
	
	//Managers
	public YamlManager manager;
	
	//Yaml Files
	public Yaml config;
	public Yaml lang;
	public Yaml customs;
	
	//Other
	public String prefix;
	
	private FileContents fc;
	
	@Override
	public void onEnable() {
		manager = new YamlManager(this);
		
		config = manager.getNewConfig("config.yml");
		lang = manager.getNewConfig("lang.yml");
		customs = manager.getNewConfig("customs.yml");
		
		// Must run before the prefix is read, since it is what makes sure lang.yml has a prefix
		// key.
		fc = new FileContents(this);
		
		try {
			// Every & becomes § and a trailing space is added, so "&6[&2&lWelcomer&6]" is turned
			// into its §-coded form followed by one space. This is set before commands() registers
			// the executors.
			prefix = lang.getString("prefix").replaceAll("&", "§") + " ";
			
			config.saveConfig();
			lang.saveConfig();
			customs.saveConfig();
		} catch (Exception e) {
			lang.reloadConfig();
		}
		
		events();
		commands();
	}
	
	@Override
	public void onDisable() {
		try {
			config.reloadConfig();
			lang.reloadConfig();
			customs.reloadConfig();
		} catch (Exception e) {
			
		}
	}
	
	private void events() {
		final PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
	}
	
	private void commands() {
		this.getCommand("welcome").setExecutor(new CmdWelcome(this));
		this.getCommand("welcomer").setExecutor(new CmdWelcomer(this));
	}
	
}
