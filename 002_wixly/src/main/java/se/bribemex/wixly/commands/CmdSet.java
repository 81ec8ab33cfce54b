/*
 * Handles the "set" subcommand, which stores a custom welcome message for a player in pl.customs.
 * The command method first checks the base permission, then branches on the argument count: too
 * few arguments get a usage or "specify message" reply, and three or more are joined into the
 * message. A player may set their own message; setting another player's needs an extra permission,
 * and that target must be online and hold the base permission. Entries are keyed by the target's
 * UUID and saved at once, and every reply text comes from pl.lang with & turned into §.
 */
package se.bribemex.wixly.commands;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdSet {

    private Welcomer pl;
    /**
     * Copied from the plugin once, when this object is built, so a later change to pl.prefix does
     * not reach an existing instance.
     */
    private String prefix;
    
    public CmdSet(Welcomer instance) {
        this.pl = instance;
        this.prefix = pl.prefix;
    }
    
    public boolean command(CommandSender cs, Command cmd, String s, String[] args) {
        
        if (cs.hasPermission("welcomer.command.set")) {
            
            // args[0] is always the word "set" when this is reached through /welcomer, so a length
            // of 1 means no name was given.
            if (args.length == 1) {
                
                cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                        .replaceAll("&", "§").replaceAll("%command%", "/welcomer set <name> <message>"));

            } else if (args.length == 2) {
                
                OfflinePlayer targetPlayer = pl.getServer().getOfflinePlayer(args[1]);
                
                // Only a player who has joined before counts as found; a name the server has never
                // seen gets the player-not-found reply.
                if (targetPlayer.hasPlayedBefore()) {

                    cs.sendMessage(prefix + pl.lang.getString("errors.specify-message").replaceAll("&", "§"));
                    
                } else {
                    // Error message, player not found
                    cs.sendMessage(prefix + pl.lang.getString("errors.player-not-found")
                            .replaceAll("&", "§").replaceAll("%player%", args[1]));
                    
                }
                
            } else if (args.length >= 3) {
                
                OfflinePlayer targetPlayer = pl.getServer().getOfflinePlayer(args[1]);
                
                if (targetPlayer.hasPlayedBefore()) {
                    
                    StringBuilder sb = new StringBuilder();
                    
                    // Words from index 2 onward are joined with a trailing space each, e.g.
                    // ["set", "Alex", "Hi", "%player%!"] builds "Hi %player%! ", which is trimmed
                    // to "Hi %player%!" when stored.
                    for (int i = 2; i < args.length; i++) {
                        sb.append(args[i]);
                        sb.append(" ");
                    }
                    
                    String msg = sb.toString();
                    
                    // Case-sensitive comparison of the sender's name with the target's name
                    // decides between setting one's own message and setting someone else's.
                    if (cs.getName().equals(targetPlayer.getName())) {
                        
                        // The message must hold the %player% placeholder, which /welcome later
                        // replaces with the names being welcomed.
                        if (msg.contains("%player%")) {
                            pl.customs.set(targetPlayer.getUniqueId().toString() + ".username", targetPlayer.getName());
                            pl.customs.set(targetPlayer.getUniqueId().toString() + ".message", 
                                    msg.trim());
                            // The notifications entry is written as "default" only when missing,
                            // so a setting already stored survives while username and message are
                            // overwritten.
                            if (!pl.customs.contains(targetPlayer.getUniqueId().toString() + ".notifications")) {
                                pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", "default");
                            }
                            // Writes the changed entries to the file; without it they would only
                            // live in memory.
                            pl.customs.saveConfig();

                            cs.sendMessage(prefix + pl.lang.getString("messages.custom-message-added")
                                    .replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
                            
                        } else {
                            
                            cs.sendMessage(prefix + pl.lang.getString("errors.must-include").replaceAll("&", "§"));
                            return true;
                        }
                        
                    } else {
                        
                        if (cs.hasPermission("welcomer.command.set.others")) {
                            
                            // getPlayer() is null for an offline target, so an offline player
                            // always gets the target-no-permission reply, whatever permissions
                            // they hold.
                            if (targetPlayer.getPlayer() != null && targetPlayer.getPlayer().hasPermission("welcomer.command.set")) {
                                
                                if (msg.contains("%player%")) {
                                    pl.customs.set(targetPlayer.getUniqueId().toString() + ".username", targetPlayer.getName());
                                    pl.customs.set(targetPlayer.getUniqueId().toString() + ".message", 
                                            msg.trim());
                                    if (!pl.customs.contains(targetPlayer.getUniqueId().toString() + ".notifications")) {
                                        pl.customs.set(targetPlayer.getUniqueId().toString() + ".notifications", "default");
                                    }
                                    pl.customs.saveConfig();

                                    cs.sendMessage(prefix + pl.lang.getString("messages.custom-message-added")
                                            .replaceAll("&", "§").replaceAll("%player%", targetPlayer.getName()));
                                    
                                } else {
                                    
                                    cs.sendMessage(prefix + pl.lang.getString("errors.must-include").replaceAll("&", "§"));
                                    return true;
                                    
                                }
                                
                            } else {
                                
                                // Target does not have permission to set a custom message.
                                
                                cs.sendMessage(prefix + pl.lang.getString("errors.target-no-permission")
                                        .replaceAll("&", "§")
                                        .replaceAll("%player%", targetPlayer.getName()));
                                
                                return true;
                                
                            }
                            
                        } else {
                            
                            // Reached when the sender names someone else but lacks
                            // welcomer.command.set.others.
                            cs.sendMessage(prefix + pl.lang.getString("errors.no-permission")
                                    .replaceAll("&", "§"));
                            return true;
                        }
                    }
                    
                } else {
                    // Error message, player not found
                    cs.sendMessage(prefix + pl.lang.getString("errors.player-not-found")
                            .replaceAll("&", "§").replaceAll("%player%", args[1]));
                    
                }
            }
            
        } else {
            
            cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
            
        }
        // Returning true in every path means Bukkit never prints the command's usage text on top
        // of these replies.
        return true;
    }
}
