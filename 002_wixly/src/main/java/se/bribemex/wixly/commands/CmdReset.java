/*
 * Handles /welcomer reset <name>, which clears a player's custom welcome message in customs.yml.
 * The player's entry, keyed by UUID string, must already exist. A sender resetting their own entry
 * needs only the base permission, while resetting anyone else needs the .others permission as
 * well. Both branches then do the same work.
 */
package se.bribemex.wixly.commands;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdReset {
	
	private Welcomer pl;
	private String prefix;

	public CmdReset(Welcomer instance) {
		pl = instance;
		prefix = pl.prefix;
	}
	
	public boolean command(CommandSender cs, Command cmd, String s, String[] args) {
		
		if (cs.hasPermission("welcomer.command.reset")) {
			
			if (args.length == 1) {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer reset <name>"));
				
			} else if (args.length == 2) {
				
				OfflinePlayer targetPlayer = pl.getServer().getOfflinePlayer(args[1]);
				
				// The sender's name is compared with the target's to decide whether this is a
				// self-reset; any other name falls through to the .others check.
				if (cs.getName().equals(targetPlayer.getName())) {
					
					if (pl.customs.contains(targetPlayer.getUniqueId().toString())) {
						
						// The message is overwritten with "none" instead of the key being removed.
						// The UUID entry therefore stays, and its other values, such as the
						// notifications flag, are kept.
						pl.customs.set(targetPlayer.getUniqueId().toString() + ".message", "none");
						
						pl.customs.saveConfig();
						
						cs.sendMessage(prefix + pl.lang.getString("messages.custom-message-reset").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
						
					} else {
						
						// A player with no customs entry at all gets this error; an entry already
						// reset to "none" still passes and is reset again.
						cs.sendMessage(prefix + pl.lang.getString("errors.player-has-no-message").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
						
					}
					
				} else if (cs.hasPermission("welcomer.command.reset.others")) {
					
					if (pl.customs.contains(targetPlayer.getUniqueId().toString())) {
						
						pl.customs.set(targetPlayer.getUniqueId().toString() + ".message", "none");
						
						pl.customs.saveConfig();
						
						cs.sendMessage(prefix + pl.lang.getString("messages.custom-message-reset").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
						
					} else {
						
						cs.sendMessage(prefix + pl.lang.getString("errors.player-has-no-message").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
						
					}
					
				} else {
					
					cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
					
				}
				
			} else {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer reset <name>"));
				
			}
			
		} else {
			
			cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
			
		}
		
		return true;
	}

}
