// Stand-in for the Bukkit API (not the real library): the header written above a YAML file's keys.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	private String header;

	/** Lines joined by "\n", each written as a "# " comment line; null for none. */
	public YamlConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}

	public String header() {
		return header;
	}
}
