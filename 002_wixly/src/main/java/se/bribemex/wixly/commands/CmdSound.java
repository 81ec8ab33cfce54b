/*
 * Handles the "sound" subcommand, which writes the notification sound, and optionally its volume
 * and pitch, into pl.config and saves it. The argument count picks which keys are written: two
 * arguments set the sound only, three add the volume, four add the pitch, and any other count gets
 * the usage reply. The sound name is upper-cased and resolved through Sound.valueOf, so a name
 * that does not resolve never reaches the config. Each success reply is filled from pl.lang with
 * the values that were stored.
 */
package se.bribemex.wixly.commands;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import se.bribemex.wixly.Welcomer;

public class CmdSound {

    private Welcomer pl;
    private String prefix;
    
    public CmdSound(Welcomer instance) {
        this.pl = instance;
        this.prefix = pl.prefix;
    }
    
    public boolean command(CommandSender cs, Command cmd, String s, String[] args) {
        
        if (cs.hasPermission("welcomer.command.sound")) {
            
            // Only the word "sound" was given, with no sound name.
            if (args.length == 1) {

                cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                        .replaceAll("&", "§").replaceAll("%command%", "/welcomer sound <sound> [volume] [pitch]"));

            } else if (args.length == 2) {

                // Sound.valueOf throws IllegalArgumentException for an unknown name; this catch
                // takes any exception in the block, so every failure here is reported as an
                // incorrect sound.
                try {
                    
                    // The name is upper-cased first, so "abc" is looked up as "ABC".
                    pl.config.set("notification.sound", Sound.valueOf(args[1].toUpperCase())
                            .toString());
                    pl.config.saveConfig();

                    cs.sendMessage(prefix + pl.lang.getString("messages.sound.sound-only")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", Sound.valueOf(args[1].toUpperCase()).toString()));
                    
                } catch (Exception ex) {
                    // Error message, sound does not exist.
                    cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-sound")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", args[1].toUpperCase()));
                    
                }
                
            } else if (args.length == 3) {

                try {

                    // The sound and the number are both read before anything is set, so bad input
                    // sets nothing.
                    Sound sound = Sound.valueOf(args[1].toUpperCase());
                    double volume = Double.parseDouble(args[2]);

                    pl.config.set("notification.sound", sound.toString());
                    // Volume is stored as a double, so a typed "1" is saved as 1.0 and shown as
                    // "1.0" in the reply.
                    pl.config.set("notification.sound_volume", volume);
                    pl.config.saveConfig();

                    cs.sendMessage(prefix + pl.lang.getString("messages.sound.sound-with-volume")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", sound.toString())
                            .replaceAll("%volume%", String.valueOf(volume)));

                } catch (NumberFormatException ex) {

                    // Reached for a non-numeric volume such as "loud". NumberFormatException is a
                    // subclass of IllegalArgumentException, so its catch must come first; in the
                    // other order the code would not compile.
                    cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                            .replaceAll("&", "§").replaceAll("%command%", "/welcomer sound <sound> [volume] [pitch]"));

                } catch (IllegalArgumentException ex) {

                    // Only an unknown sound name lands here, since number errors were caught by
                    // the clause above.
                    cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-sound")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", args[1].toUpperCase()));

                }

            } else if (args.length == 4) {

                try {

                    Sound sound = Sound.valueOf(args[1].toUpperCase());
                    double volume = Double.parseDouble(args[2]);
                    // Pitch is parsed before anything is set as well, so a bad pitch leaves the
                    // sound and volume unchanged.
                    double pitch = Double.parseDouble(args[3]);

                    pl.config.set("notification.sound", sound.toString());
                    pl.config.set("notification.sound_volume", volume);
                    pl.config.set("notification.sound_pitch", pitch);
                    pl.config.saveConfig();

                    cs.sendMessage(prefix + pl.lang.getString("messages.sound.sound-with-pitch")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", sound.toString())
                            .replaceAll("%volume%", String.valueOf(volume))
                            .replaceAll("%pitch%", String.valueOf(pitch)));

                } catch (NumberFormatException ex) {

                    cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                            .replaceAll("&", "§").replaceAll("%command%", "/welcomer sound <sound> [volume] [pitch]"));

                } catch (IllegalArgumentException ex) {

                    cs.sendMessage(prefix + pl.lang.getString("errors.incorrect-sound")
                            .replaceAll("&", "§")
                            .replaceAll("%sound%", args[1].toUpperCase()));

                }

            } else {

                // Five or more arguments.
                cs.sendMessage(prefix + pl.lang.getString("errors.correct-usage")
                        .replaceAll("&", "§").replaceAll("%command%", "/welcomer sound <sound> [volume] [pitch]"));

            }
        } else {
            
            cs.sendMessage(prefix + pl.lang.getString("errors.no-permission").replaceAll("&", "§"));
            
        }
        
        return true;
    }    
}
