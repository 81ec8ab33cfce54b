/*
 * Executor for /welcome: a permitted player chats one welcome line naming the given players. The
 * line comes from the player's own message in customs or the default in lang, with & turned into §
 * and %player% replaced by the joined names. Non-players, a missing argument list and a missing
 * permission each get a prefixed error message instead.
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
    /**
     * Copied once at construction, so later changes to the plugin's prefix are not seen here.
     */
    private String prefix;
    
    public CmdWelcome(Welcomer instance) {
        pl = instance;
        prefix = pl.prefix;
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String [] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(prefix + pl.lang.getString("errors.is-not-player").replaceAll("&", "§"));
            return true;
        }
        Player player = (Player) sender;
        if (args.length == 0) {
            // With no arguments, the permission only decides whether the usage hint or the refusal
            // is shown.
            if (player.hasPermission("welcomer.command.welcome")) {
                player.sendMessage(prefix + pl.lang.getString("errors.correct-usage").replaceAll("&", "§").replaceAll("%command%", "/welcome <name1> [name2] [name3]..."));
            } else {
                player.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
            }
        } else if (args.length >= 1) {
            if (player.hasPermission("welcomer.command.welcome")) {
                StringBuilder players = new StringBuilder();
                // Online players use their exact name and others the raw argument; for "a b c",
                // i=0 adds ", " and i=1 adds " & ", giving "a, b & c".
                for (int i = 0; i < args.length; i++) {
                    Player targetPlayer = pl.getServer().getPlayer(args[i]);
                    if (targetPlayer != null) { players.append(targetPlayer.getName()); }
                    if (targetPlayer == null) { players.append(args[i]); }
                    if (i < args.length - 2) {
                        players.append(", ");
                    } else if (i < args.length - 1) {
                        players.append(" & ");
                    }
                }
                // Escapes $ and \ so that replaceAll inserts the names literally rather than
                // reading them as group references.
                String names = Matcher.quoteReplacement(players.toString());
                // The custom message, keyed by the sender's UUID, is used only when the key exists
                // and its message is present and not "none".
                if (pl.customs.contains(player.getUniqueId().toString()) && pl.customs.getString(player.getUniqueId() + ".message") != null && !pl.customs.getString(player.getUniqueId() + ".message").equals("none")) {
                    player.chat(pl.customs.getString(player.getUniqueId() + ".message").replaceAll("&", "§").replaceAll("%player%", names));
                    return true;
                } else {
                    player.chat(pl.lang.getString("messages.default-message").replaceAll("&", "§").replaceAll("%player%", names));
                    return true;
                }
            } else {
                player.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
            }
        } else {
            player.sendMessage(prefix + pl.lang.getString("errors.incorrect-arg").replaceAll("&", "§"));
        }
        return true;
    }
}
