/*
 * Runs the reload only when the sub-command comes alone; any extra argument gets the usage
 * message. The success message is sent even when the reload threw, after the in-memory copies have
 * been written back.
 */
package se.bribemex.wixly.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

/**
 * Reloads all three files from disk and refreshes the prefix.
 */
public class CmdReload {
	
	private Welcomer pl;
	private String prefix;

	public CmdReload(Welcomer instance) {
		pl = instance;
		prefix = pl.prefix;
	}
	
	public boolean command(CommandSender cs, Command cmd, String s, String[] args) {

		if (cs.hasPermission("welcomer.command.reload")) {
			
			if (args.length == 1) {
				
				try {
					
					pl.config.reloadConfig();
					pl.customs.reloadConfig();
					pl.lang.reloadConfig();
					
					// pl.prefix is refreshed too, so the sub-command handlers made after this use it.
					prefix = pl.prefix = pl.lang.getString("prefix").replaceAll("&", "§") + " ";
					
				} catch (Exception e) {
					
					// If a reload or the prefix lookup throws, the in-memory contents are saved
					// back to disk instead, and prefix keeps its old value.
					pl.config.saveConfig();
					pl.customs.saveConfig();
					pl.lang.saveConfig();
					
				}
				
				cs.sendMessage(prefix + pl.lang.getString("messages.files-reloaded").replaceAll("&", "§"));
				
			} else {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer reload"));
				
			}
			
		} else {
			
			cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
			
		}
		
		return true;
	}
	
}
