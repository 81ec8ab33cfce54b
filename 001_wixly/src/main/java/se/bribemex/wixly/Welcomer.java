/*
 * Plugin entry point: onEnable loads config.yml, lang.yml and customs.yml through one YamlManager,
 * builds the chat prefix from lang, then registers the join listener and both command executors,
 * which read the public fields shared here. Registration runs after the prefix is set because the
 * executors copy it when they are built.
 */
package se.bribemex.wixly;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import se.bribemex.wixly.commands.CmdWelcome;
import se.bribemex.wixly.commands.CmdWelcomer;
import se.bribemex.wixly.events.PlayerJoin;

public class Welcomer extends JavaPlugin {

    public YamlManager manager;
    public Yaml config, lang, customs;
    /**
     * Language prefix with & turned into § colour codes, plus a trailing space.
     */
    public String prefix;
    
    private FileContents fc;

    public void onEnable() {
        manager = new YamlManager(this);
        config = manager.getNewConfig("config.yml");
        lang = manager.getNewConfig("lang.yml");
        customs = manager.getNewConfig("customs.yml");
        
        fc = new FileContents(this);
        
        try {
            prefix = lang.getString("prefix").replaceAll("&", "§") + " ";
            config.saveConfig();
            lang.saveConfig();
            customs.saveConfig();
        } catch (Exception e) {
            lang.reloadConfig();
        }
        
        events();
        commands();
        
        getServer().getLogger().info("[Welcomer] Plugin has been enabled.");
    }

    public void onDisable() {
        try {
            config.reloadConfig();
            lang.reloadConfig();
            customs.reloadConfig();
        } catch (Exception e) { }
        
        getServer().getLogger().info("[Welcomer] Plugin has been disabled.");
    }

    private void events() {
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(this), this);
    }

    private void commands() {
        getCommand("welcome").setExecutor(new CmdWelcome(this));
        getCommand("welcomer").setExecutor(new CmdWelcomer(this));
    }
    
}
