/*
 * Entry point for /welcomer: it turns away senders that are not players, then dispatches on the
 * first argument, matched without regard to case. Each subcommand gets a fresh handler object per
 * call, and the same args array is passed on, so every handler sees its own subcommand word at
 * index 0. No arguments, or a number, lead to the help handler; any other unknown word gets the
 * incorrect-arg reply.
 */
package se.bribemex.wixly.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import se.bribemex.wixly.Welcomer;

public class CmdWelcomer implements CommandExecutor {

    private Welcomer pl;
    private String prefix;
    
    public CmdWelcomer(Welcomer instance) {
        this.pl = instance;
        this.prefix = pl.prefix;
    }
    
    public boolean onCommand(CommandSender cs, Command cmd, String s, String[] args) {
        
        if (!(cs instanceof Player)) {
            cs.sendMessage(prefix + pl.lang.getString("errors.is-not-player").replaceAll("&", "§"));
            return true;
        }
        
        Player p = (Player) cs;

        if (args.length == 0) {
            
            // Handlers are built on each call, so each one copies pl.prefix as it stands at that
            // moment.
            return new CmdHelp(pl).command(p, cmd, s, args);

        } else if (args.length >= 1) {
            /*
             * /welcomer <arg>
             * /welcomer reload
             * /welcomer set <name> <message>
             * /welcomer reset
             * /welcomer nfc
             * /welcomer nfcs
             * /welcomer sound <sound> [volume] [pitch]
             */
            
            if (args[0].equalsIgnoreCase("reload")) {
                
                return new CmdReload(pl).command(p, cmd, s, args);
                
            } else if (args[0].equalsIgnoreCase("set")) {

                return new CmdSet(pl).command(p, cmd, s, args);
                    
            } else if (args[0].equalsIgnoreCase("reset")) {

                return new CmdReset(pl).command(p, cmd, s, args);

            } else if (args[0].equalsIgnoreCase("nfc")) {

                return new CmdNotifications(pl).command(p, cmd, s, args);
                    
            } else if (args[0].equalsIgnoreCase("nfcs")) {

                return new CmdNotificationsToggle(pl).command(p, cmd, s, args);
                    
            } else if (args[0].equalsIgnoreCase("sound")) {

                return new CmdSound(pl).command(p, cmd, s, args);
                            
            } else if (isInt(args[0])) {
                
                int num = Integer.parseInt(args[0]);
                
                // Any non-zero integer is passed on to help with the full argument array; 0 falls
                // through to the final return with no reply.
                if (num >= 3 || num != 0) {

                    return new CmdHelp(pl).command(p, cmd, s, args);
                    
                } 
                
            } else {
                
                p.sendMessage(pl.lang.getString("errors.incorrect-arg").replaceAll("&", "§"));
                
            }
            
        }

        return true;
    }
    
    /**
     * True exactly when Integer.parseInt accepts the text, so "-2" and "+5" count, while "1.5" and
     * values beyond the int range do not.
     */
    public static boolean isInt(String s) {
      
      try {
          Integer.parseInt(s);
      } catch(NumberFormatException nfe) {
          return false;
      }
      
      return true;
    }
}
