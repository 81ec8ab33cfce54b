package se.bribemex.wixly;

import java.io.File;

/**
 * Hands out the Yaml files that live in the plugin's data folder.
 */
public class YamlManager {
	
	private Welcomer pl;
	
	public YamlManager(Welcomer instance) {
		pl = instance;
	}
	
	/**
	 * The file is read from the data folder when it exists; otherwise the Yaml starts empty.
	 */
	public Yaml getNewConfig(String fileName) {
		return new Yaml(new File(pl.getDataFolder(), fileName));
	}
	
}
