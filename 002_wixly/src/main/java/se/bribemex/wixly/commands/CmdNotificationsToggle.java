/*
 * Handles /welcomer nfcs <name> <true/false>, which sets the notifications flag inside a player's
 * entry in customs.yml. Entries are keyed by the player's UUID string, and the flag is written
 * only when that entry already exists; otherwise the set-values error is sent. A sender may change
 * their own entry with the base permission. Changing another player's entry needs the .others
 * permission, and the target must be online and hold the base permission too.
 */
package se.bribemex.wixly.commands;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdNotificationsToggle {
	
	private Welcomer pl;
	private String prefix;

	public CmdNotificationsToggle(Welcomer instance) {
		pl = instance;
		prefix = pl.prefix;
	}
	
	public boolean command(CommandSender cs, Command cmd, String s, String[] args) {
		
		if (cs.hasPermission("welcomer.command.nfcs.playertoggle")) {
			
			// args[0] is the sub-command, so one argument means no name was given and two means
			// the value is missing.
			if (args.length == 1) {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer nfcs <name> <true/false>"));
				
			} else if (args.length == 2) {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-value").replaceAll("&", "§"));
				
			} else if (args.length == 3) {
				
				// getOfflinePlayer returns an OfflinePlayer for the name even when that player is
				// not online, and it supplies the UUID used as the customs key.
				OfflinePlayer targetPlayer = pl.getServer().getOfflinePlayer(args[1]);
				
				// A sender who names themself needs only the base permission checked above.
				if (cs.getName().equals(targetPlayer.getName())) {
					
					// The value is checked before the entry lookup, so a bad value is reported
					// even for a player with no entry.
					if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) {
						
						cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-value").replaceAll("&", "§"));
						return true;
						
					}
					
					if (pl.customs.contains(targetPlayer.getUniqueId().toString())) {
						
						if (args[2].equalsIgnoreCase("true")) {
							
							// The value is stored under the path <uuid>.notifications, inside the
							// player's existing entry.
							pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", true);
							
						} else if (args[2].equalsIgnoreCase("false")) {
							
							pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", false);
							
						} else {
							
							cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-value").replaceAll("&", "§"));
							
						}
						
						pl.customs.saveConfig();
						
						// %value% is filled with the lowercased argument, so "TRUE" is shown as
						// "true".
						cs.sendMessage(prefix + pl.lang.getString("messages.custom-notifications-value").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()).replaceAll("%value%", args[2].toLowerCase()));
						
					} else {
						
						cs.sendMessage(prefix + pl.lang.getString("errors.set-values").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
						
					}
					
				} else {
					
					// Changing someone else's setting needs this extra permission on top of the
					// base one.
					if (cs.hasPermission("welcomer.command.nfcs.playertoggle.others")) {
						
						// The target's own permission is checked on its online Player object, so an
						// offline target counts as not holding it.
						if (targetPlayer.getPlayer() != null && targetPlayer.getPlayer().hasPermission("welcomer.command.nfcs.playertoggle")) {
							
							if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) {
								
								cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-value").replaceAll("&", "§"));
								return true;
								
							}
							
							if (pl.customs.contains(targetPlayer.getUniqueId().toString())) {
								
								if (args[2].equalsIgnoreCase("true")) {
									
									pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", true);
									
								} else if (args[2].equalsIgnoreCase("false")) {
									
									pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", false);
									
								} else {
									
									cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-value").replaceAll("&", "§"));
									
								}
								
								pl.customs.saveConfig();
								
								cs.sendMessage(prefix + pl.lang.getString("messages.custom-notifications-value").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()).replaceAll("%value%", args[2].toLowerCase()));
								
							} else {
								
								cs.sendMessage(prefix + pl.lang.getString("errors.set-values").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
								
							}
							
						} else {
							
							cs.sendMessage(prefix + pl.lang.getString("errors.target-no-permission").replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
							
						}
						
					} else {
						
						cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
						
					}
					
				}
				
			} else {
				
				cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcomer nfcs <name> <true/false>"));
				
			}
			
		} else {
			
			cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
			
		}
		
		return true;
	}
	
}
