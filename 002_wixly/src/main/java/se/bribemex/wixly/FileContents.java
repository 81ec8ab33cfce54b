/*
 * Seeds the plugin's config and language files with default values when the plugin starts. The
 * constructor runs both steps at once, so the Welcomer's config and lang objects must already be
 * loaded before it is built. Each step writes its full set of defaults only into a file that has
 * no keys at all, and then saves that file whichever branch ran.
 */
package se.bribemex.wixly;

public class FileContents {
	
	/**
	 * Plugin instance whose config and lang files are filled and saved here.
	 */
	private Welcomer pl;

	public FileContents(Welcomer instance) {
		pl = instance;
		
		registerConfigContent();
		registerLangContent();
	}
	
	private void registerConfigContent() {
		String[] header = {
				"Welcome to the config file!",
				"To apply the changed settings, simply use",
				"/welcomer reload or restart your server!"
		};
		
		// An empty key set means a fresh file; a file with even one key is left as it is, so
		// deleted entries are not restored here.
		if (pl.config.getKeys().isEmpty()) {
			pl.config.setHeader(header);
			pl.config.set("notifications", true);
			pl.config.set("notification.sound", "ENTITY_EXPERIENCE_ORB_PICKUP");
			// 1.0 is a double, so the file reads 1.0 rather than 1. The volume and
			// pitch values stay doubles.
			pl.config.set("notification.sound_volume", 1.0);
			pl.config.set("notification.sound_pitch", 1.0);
		}
		
		// Saved in both branches, so a fresh file reaches disk with its header and defaults.
		pl.config.saveConfig();
	}

	private void registerLangContent() {
		String[] header = {
				"Welcome to the language file!",
				"To apply the changed settings, simply use",
				"/welcomer reload or restart your server!"
		};
		
		// Messages use & color codes and placeholders such as %player%, %sound% and %command%; the
		// command handlers turn & into the section sign and fill the placeholders with replaceAll.
		if (pl.lang.getKeys().isEmpty()) {
			pl.lang.setHeader(header);
			pl.lang.set("prefix", "&6[&2&lWelcomer&6]");
			pl.lang.set("messages.custom-message-added", "&aYou successfully added the custom message to &b%player%&a!");
			pl.lang.set("messages.custom-message-reset", "&aYou successfully reset the custom message for &b%player%&a!");
			pl.lang.set("messages.default-message", "Welcome %player% to the server! Hope you will enjoy your stay!");
			pl.lang.set("messages.files-reloaded", "&aAll files have been reloaded successfully!");
			pl.lang.set("messages.notifications-false", "&bNotifications set to &afalse&b!");
			pl.lang.set("messages.notifications-true", "&bNotifications set to &atrue&b!");
			pl.lang.set("messages.notify-about-new-player", "&bLooks like a new player has joined the game! Welcome him or her with &5/welcome <name>");
			pl.lang.set("messages.custom-notifications-value", "&bNotifications for %player% set to: &6%value%!");
			pl.lang.set("messages.sound.sound-only", "&bSound &6%sound%&b for notifications set!");
			pl.lang.set("messages.sound.sound-with-volume", "&bSound &6%sound%&b and volume &6%volume%&b for notifications set!");
			pl.lang.set("messages.sound.sound-with-pitch", "&bSound &6%sound%&b, volume &6%volume%&b and &6%pitch%&b for notifications set!");
			pl.lang.set("errors.correct-usage", "&cCorrect usage: &e%command%");
			pl.lang.set("errors.incorrect-arg", "&cThat argument is incorrect! Try again!");
			pl.lang.set("errors.is-not-player", "&cSorry, but you must be a player to execute this command!");
			pl.lang.set("errors.must-include", "&cYour message was not set! You have to include &n%player%&c!");
			pl.lang.set("errors.no-permission", "&cSorry, but you don't have permission to use this command!");
			pl.lang.set("errors.player-has-no-message", "&c%player% does not have a message set to their name!");
			pl.lang.set("errors.player-not-found", "&cSorry, but it seems like the player %player% has never played before!");
			pl.lang.set("errors.specify-message", "&cYou have to specify a message!");
			pl.lang.set("errors.incorrect-value", "&cIncorrect value. Try again!");
			pl.lang.set("errors.target-no-permission", "&cSorry, but %player% does not have the required permissions for this!");
			pl.lang.set("errors.set-values", "&cNo values for %player% has been set! Add a message first!");
			pl.lang.set("errors.incorrect-sound", "&cThe sound &6%sound% &cdoes not exist! Try again!");
		} else {
			
			// Only the prefix is restored in an existing file, because Welcomer.onEnable reads it
			// right after this class runs; any other missing message stays missing.
			if (!pl.lang.contains("prefix")) {
				pl.lang.set("prefix", "&6[&2&lWelcomer&6]");
			}
		}
		
		pl.lang.saveConfig();
	}
	

}
