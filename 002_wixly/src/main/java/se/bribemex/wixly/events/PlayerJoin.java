/*
 * On a player's first-ever join, this sends a coloured notice to every other online player with
 * the welcomer.nfc permission. It also plays them a configured sound, decided per recipient by
 * their UUID-keyed custom entry and the global notifications flag.
 */
package se.bribemex.wixly.events;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import se.bribemex.wixly.Welcomer;

public class PlayerJoin implements Listener {
	
	private Welcomer plugin;
	private String prefix;

	
	public PlayerJoin(Welcomer instance){
		this.plugin = instance;
		// The prefix is copied once here, so a later reassignment of plugin.prefix is not seen by
		// this listener.
		this.prefix = plugin.prefix;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
    private void onJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// The sound settings are re-read on every join. An unknown sound name makes valueOf throw,
		// and a non-numeric volume or pitch makes parseFloat throw, before any message is sent.
		Sound notification_sound = Sound.valueOf(plugin.config.getString("notification.sound"));
		float sound_volume = Float.parseFloat(plugin.config.getString("notification.sound_volume"));
		float sound_pitch = Float.parseFloat(plugin.config.getString("notification.sound_pitch"));
		if(!player.hasPlayedBefore()){
			for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
				if(onlinePlayer.hasPermission("welcomer.nfc")){
					// the player who joined is not notified about themselves
					if(onlinePlayer.getName() != player.getName()){
						// Replacing & with § turns colour codes from the language file into the
						// form Minecraft renders.
						onlinePlayer.sendMessage(prefix + plugin.lang.getString("messages.notify-about-new-player").replaceAll("&", "§"));
						if(plugin.customs.contains(onlinePlayer.getUniqueId().toString())){
							// A "default" entry plays the sound whatever the global flag says.
							if(plugin.customs.getString(onlinePlayer.getUniqueId() + ".notifications").equals("default")){
							    onlinePlayer.playSound(onlinePlayer.getLocation(), notification_sound, sound_volume, sound_pitch);
							} else {
								// a custom "true" always plays the sound, otherwise the global setting decides
								if( plugin.customs.getBoolean(onlinePlayer.getUniqueId() + ".notifications") && plugin.config.getBoolean("notifications") || plugin.customs.getBoolean(onlinePlayer.getUniqueId() + ".notifications") && !plugin.config.getBoolean("notifications")){
									onlinePlayer.playSound(onlinePlayer.getLocation(), notification_sound, sound_volume, sound_pitch);
								} else if(plugin.config.getBoolean("notifications")){
									onlinePlayer.playSound(onlinePlayer.getLocation(), notification_sound, sound_volume, sound_pitch);
								}
							}
						} else {
							// Without a custom entry, only the global flag decides.
							if(plugin.config.getBoolean("notifications")){
							    onlinePlayer.playSound(onlinePlayer.getLocation(), notification_sound, sound_volume, sound_pitch);
							}
						}
					}
				}
			}
		}
	}
}
