/*
 * Runs /welcome, which makes the sender say a greeting to one or more named players. The typed
 * names are joined into a readable list, then put in place of %player% in either the sender's
 * custom message from pl.customs or the default message from pl.lang. The text is sent through
 * p.chat, so it appears as the sender's own chat line rather than a plugin message.
 */
package se.bribemex.wixly.commands;

import java.util.regex.Matcher;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import se.bribemex.wixly.Welcomer;

public class CmdWelcome implements CommandExecutor {

    private Welcomer pl;
    private String prefix;
    
    public CmdWelcome(Welcomer instance) {
        this.pl = instance;
        this.prefix = pl.prefix;
    }
    
    public boolean onCommand(CommandSender cs, Command cmd, String s, String[] args) {
        
        // Only a Player can chat, so the console and other senders are turned away here.
        if (!(cs instanceof Player)) {
            cs.sendMessage(prefix + pl.lang.getString("errors.is-not-player").replaceAll("&", "§"));
            return true;
        }
        
        Player p = (Player) cs;
        
        if (args.length == 0) {
            
            if (p.hasPermission("welcomer.command.welcome")) {
                
                p.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                        .replaceAll("&", "§").replaceAll("%command%", "/welcome <name1> [name2] [name3]..."));
                
            } else {
                
                p.sendMessage(prefix + pl.lang.getString("errors.no-permission")
                        .replaceAll("&", "§"));
                
            }
            
        } else if (args.length >= 1) {
            
            if (p.hasPermission("welcomer.command.welcome")) {

                StringBuilder players = new StringBuilder();

                for (int i = 0; i < args.length; i++) {

                    // getServer().getPlayer finds an online player, and that player's name
                    // replaces the typed text; for anyone not found, the text is kept exactly as
                    // typed.
                    Player targetPlayer = pl.getServer().getPlayer(args[i]);

                    if (targetPlayer != null && targetPlayer.isOnline()) {

                        players.append(targetPlayer.getName());

                    } else {

                        players.append(args[i]);

                    }

                    // Separators depend on position: every name but the last two is followed by ",
                    // ", and the second-to-last by " & ", so ["A", "B", "C"] gives "A, B & C" and
                    // a single name gives just "A".
                    if (i < args.length - 2) {

                        players.append(", ");

                    } else if (i < args.length - 1) {

                        players.append(" & ");

                    }

                }

                // quoteReplacement escapes $ and \, so replaceAll inserts the names as literal
                // text instead of reading them as group references.
                String names = Matcher.quoteReplacement(players.toString());

                // A player with no entry under their UUID always gets the default message.
                if (pl.customs.contains(p.getUniqueId().toString())) {

                    // A stored message of "none", or no message at all under an existing entry,
                    // also falls back to the default message.
                    if (!"none".equals(pl.customs.getString(p.getUniqueId() + ".message"))) {
                        if (pl.customs.getString(p.getUniqueId() + ".message") == null) {
                            p.chat(pl.lang.getString("messages.default-message")
                                    .replaceAll("&", "§")
                                    .replaceAll("%player%", names));
                            
                        } else {
                            
                            p.chat(pl.customs.getString(p.getUniqueId() + ".message")
                                    .replaceAll("&", "§")
                                    .replaceAll("%player%", names));
                        }
                        
                    } else {
                        p.chat(pl.lang.getString("messages.default-message")
                                .replaceAll("&", "§")
                                .replaceAll("%player%", names));
                        
                    }
                    
                } else {
                    p.chat(pl.lang.getString("messages.default-message")
                            .replaceAll("&", "§")
                            .replaceAll("%player%", names));
                }
                
            } else {
                
                p.sendMessage(prefix + pl.lang.getString("errors.no-permission")
                        .replaceAll("&", "§"));
            }
            
        } else {
            
            p.sendMessage(prefix + pl.lang.getString("errors.incorrect-arg")
                    .replaceAll("&", "§"));
            
        }

        return true;
    }
}
