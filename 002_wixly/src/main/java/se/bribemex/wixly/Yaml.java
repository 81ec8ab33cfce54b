package se.bribemex.wixly;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file of the plugin, with dotted paths such as "<uuid>.message" into nested sections.
 */
public class Yaml {
	
	private File file;
	private YamlConfiguration config;
	
	public Yaml(File file) {
		this.file = file;
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * A number or boolean is given as its text; an absent path gives null.
	 */
	public String getString(String path) {
		return config.getString(path);
	}
	
	public boolean getBoolean(String path) {
		return config.getBoolean(path);
	}
	
	public boolean contains(String path) {
		return config.contains(path);
	}
	
	public void set(String path, Object value) {
		config.set(path, value);
	}
	
	/**
	 * Only the top-level keys.
	 */
	public Set<String> getKeys() {
		return config.getKeys(false);
	}
	
	/**
	 * Each line is written as a "#" comment line at the top of the file.
	 */
	public void setHeader(String[] header) {
		config.options().header(String.join("\n", header));
	}
	
	/**
	 * Creates the data folder and the file when they are missing.
	 */
	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			throw new IllegalStateException("Could not save " + file, e);
		}
	}
	
	/**
	 * Reads the file again, so edits made by hand take effect. The header is read back with it.
	 */
	public void reloadConfig() {
		try {
			config.load(file);
		} catch (IOException e) {
			throw new IllegalStateException("Could not reload " + file, e);
		}
	}
	
}
