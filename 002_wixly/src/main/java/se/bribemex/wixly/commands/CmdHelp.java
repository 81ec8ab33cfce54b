/*
 * Prints a paged help listing for /welcomer. It shows a header for the requested page, then the
 * usage lines on that page that the sender has permission for, then a hint pointing to the next
 * page. The page number comes from args[0], and no argument means page 1. The header and the final
 * hint parse args[0] as a number, while the usage lines compare it as text.
 */
package se.bribemex.wixly.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdHelp {
	
	Welcomer pl;

	public CmdHelp(Welcomer instance) {
		pl = instance;
	}
	
	/**
	 * Number of help pages; it appears in each header and bounds the next-page hint.
	 */
	private int pageCount = 3;
	
	public boolean command(CommandSender cs, Command cmd, String s, String[] args) {

		if (cs.hasPermission("welcomer.command.help")) {
			
			// The header chain is separate from the content chain below, so a page number outside
			// 1 to 3 prints no header.
			if (args.length == 0 || Integer.parseInt(args[0]) == 1) {
				
				//Prints out page 1
				cs.sendMessage(("&8&m============&a&l Welcomer &e&lPage 1/" + pageCount + " &8&m============").replaceAll("&", "§"));
				
			} else if (Integer.parseInt(args[0]) == 2) {
				
				//Prints out page 2
				cs.sendMessage(("&8&m============&a&l Welcomer &e&lPage 2/" + pageCount + " &8&m============").replaceAll("&", "§"));
				
			} else if (Integer.parseInt(args[0]) == 3) {
				
				//Prints out page 3
				cs.sendMessage(("&8&m============&a&l Welcomer &e&lPage 3/" + pageCount + " &8&m============").replaceAll("&", "§"));
				
			}
			
			// This reads as args.length == 0 || (args[0] is "1" && one argument), because && binds
			// tighter than ||. Pages 2 and 3 test args.length <= 1 instead.
			if (args.length == 0 || args[0].equalsIgnoreCase("1") && args.length == 1) {
				
				//Prints out help for commands for page 1
				if (cs.hasPermission("welcomer.command.welcome")) {
					cs.sendMessage("\n    &7Welcome one or multiple players:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcome <name1> [name2] [name3]...".replaceAll("&", "§"));
				}
				if (cs.hasPermission("welcomer.command.reload")) {
					cs.sendMessage("\n    &7Reloads the plugin:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer reload".replaceAll("&", "§"));
				}
				if (cs.hasPermission("welcomer.command.set")) {
					cs.sendMessage("\n    &7Sets a message for the specified player:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer set <name> <message>".replaceAll("&", "§"));
				}
				
			} else if (args[0].equalsIgnoreCase("2") && args.length <= 1){
				
				//Prints out help for commands for page 2
				if (cs.hasPermission("welcomer.command.reset")) {
					cs.sendMessage("\n    &7Deletes the custom message for the specified player:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer reset <name>".replaceAll("&", "§"));
				}
				if (cs.hasPermission("welcomer.command.nfc.toggle")) {
					cs.sendMessage("\n    &7Toggle if sound notifications is on or off:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer nfc <true/false>".replaceAll("&", "§"));
				}
				if (cs.hasPermission("welcomer.command.nfcs.playertoggle")) {
					cs.sendMessage("\n    &7Toggle sound notifications for specified player:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer nfcs <name> <true/false>".replaceAll("&", "§"));
				}
				
			} else if (args[0].equalsIgnoreCase("3") && args.length <= 1) {
				
				//Prints out help for commands for page 3
				if (cs.hasPermission("welcomer.command.sound")) {
					cs.sendMessage("\n    &7Sets the sound for notifications:".replaceAll("&", "§"));
					cs.sendMessage("      &e/welcomer sound <sound> [volume] [pitch]".replaceAll("&", "§"));
				}
				
			}
			
			if (args.length == 0) {
				
				cs.sendMessage("\n&6Write &a/welcomer 2 &6to see the next page".replaceAll("&", "§"));
				
			} else if (Integer.parseInt(args[0]) != pageCount && Integer.parseInt(args[0]) < pageCount + 1) {
				
				cs.sendMessage(("\n&6Write &a/welcomer " + (Integer.parseInt(args[0]) + 1) + " &6to see the next page").replaceAll("&", "§"));
				
			} else if (Integer.parseInt(args[0]) >= pageCount + 1) {
				
				cs.sendMessage(("\n&6Page &a" + Integer.parseInt(args[0]) + "&6 does not exist!").replaceAll("&", "§"));
				
			}
			
		} else {
			
			// Sends the raw lang message with no prefix in front of it.
			cs.sendMessage(pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
			
		}
		
		return true;
	}
	
}
