/*
 * Handles /welcomer nfc <true/false>, which turns the global notifications flag in config.yml on
 * or off and saves it at once. args[0] is the sub-command itself, so exactly two arguments are
 * needed and any other count gets the usage message. A second argument other than true or false,
 * in any case, gets the incorrect-argument error.
 */
package se.bribemex.wixly.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdNotifications {
	
	private Welcomer pl;
	/**
	 * Copied from pl.prefix when the handler is built, so a later change to pl.prefix is not seen
	 * by this object.
	 */
	private String prefix;

	public CmdNotifications(Welcomer instance) {
		pl = instance;
		prefix = pl.prefix;
	}
	
	public boolean command(CommandSender cs, Command cmd, String s, String[] args) {

		if (cs.hasPermission("welcomer.command.nfc.toggle")) {
			
			if (args.length == 1) {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer nfc <true/false>"));
				
			} else if (args.length == 2) {
				
				if (args[1].equalsIgnoreCase("true")) {
					
					pl.config.set("notifications", true);
					pl.config.saveConfig();
					
					cs.sendMessage(prefix + pl.lang.getString("messages.notifications-true").replaceAll("&", "§"));
					
				} else if (args[1].equalsIgnoreCase("false")) {
					
					pl.config.set("notifications", false);
					pl.config.saveConfig();
					
					cs.sendMessage(prefix + pl.lang.getString("messages.notifications-false").replaceAll("&", "§"));
					
				} else {
					
					cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-arg").replaceAll("&", "§"));
					
				}
				
			} else {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer nfc <true/false>"));
				
			}
			
		} else {
			
			cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
			
		}
		
		return true;
	}
	
}
