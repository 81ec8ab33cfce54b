/*
 * Runs the Welcomer plugin end to end on a StandInServer built over a fresh folder for each test,
 * and checks its commands, its join notifications and the YAML files it writes. Each test drives
 * the server with console lines through type, which clears the captured output first, so an
 * assertion only sees what those lines printed. Files are read from plugins/Welcomer under the
 * folder, where the server puts the data folder of a plugin named Welcomer. restart stops the
 * server and builds a new one on the same folder, so the files and played-players.txt carry over,
 * while online players, ops and permissions start empty.
 */
package se.bribemex.wixly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The stand-in server loads Welcomer through plugin.yml on a fresh folder; players join and type
 * commands at its console, and the tests read what they received and the files.
 */
class WelcomerTest {

	/**
	 * JUnit gives each test a new empty directory, so plugin files and the list of players who
	 * have played never leak from one test into another.
	 */
	@TempDir
	File folder;

	/**
	 * Every server this test makes prints into this one buffer, including the one made by restart.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Printed in UTF-8 to match the decoding in type.
		server = new StandInServer(folder, new PrintStream(printed, true, UTF_8));
		// The test class loader must hold plugin.yml and the plugin's classes; load reads
		// plugin.yml and enables the plugin, which is what creates the files the tests read.
		server.load(getClass().getClassLoader());
	}

	/** Types the console lines and gives what was printed meanwhile, without colour codes. */
	private String type(String... lines) {
		// Drops earlier output, such as the enable line, so a contains check can't match text from
		// before these lines.
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		// Removes each "§" together with the character after it, so "§6[§2Welcomer" becomes
		// "[Welcomer".
		return printed.toString(UTF_8).replaceAll("§.", "");
	}

	private File file(String name) {
		return new File(folder, "plugins/Welcomer/" + name);
	}

	private String read(String name) throws IOException {
		return Files.readString(file(name).toPath());
	}

	/**
	 * The plugin is disabled and enabled again on the files left on disk; ops, permissions and
	 * online players are lost, so a test must op and join again afterwards.
	 */
	private void restart() throws Exception {
		server.stop();
		start();
	}

	@Test
	void enableWritesTheFilesWithHeadersAndDefaultsAndRegistersTheCommands() throws Exception {
		// Each header line is written as a "# " comment line ahead of the keys.
		assertTrue(read("config.yml").startsWith("# Welcome to the config file!\n# To apply"));
		assertTrue(read("config.yml").contains("notifications: true\nnotification:\n  sound: ENTITY_EXPERIENCE_ORB_PICKUP\n  sound_volume: 1.0\n  sound_pitch: 1.0\n"));
		assertTrue(read("lang.yml").startsWith("# Welcome to the language file!"));
		assertTrue(read("lang.yml").contains("prefix: '&6[&2&lWelcomer&6]'"));
		// customs.yml is created but holds nothing until a custom message is set.
		assertEquals("", read("customs.yml"));
		// op gives Alice every node, join brings her online, and "Alice /welcomer" runs the
		// command as her; what she receives is printed with the prefix "[Alice] ".
		assertTrue(type("op Alice", "join Alice", "Alice /welcomer").contains("[Alice] ============ Welcomer Page 1/3"));

		// The header must still be there after the plugin is enabled again on a config.yml that
		// already exists.
		restart();
		assertTrue(read("config.yml").startsWith("# Welcome to the config file!"), "the header is kept");
	}

	@Test
	void aLangFileWithKeysKeepsThemAndGetsOnlyThePrefix() throws Exception {
		// Overwrites the lang.yml from the first enable with one that has a message but no prefix;
		// after the restart only the missing prefix has been added and the rest is kept as
		// written.
		Files.writeString(file("lang.yml").toPath(), "messages:\n  default-message: Hi %player%!\n");
		restart();
		assertEquals("messages:\n  default-message: Hi %player%!\nprefix: '&6[&2&lWelcomer&6]'\n", read("lang.yml"));
		// %player% in the message is replaced by the name being welcomed.
		assertTrue(type("op Alice", "join Alice", "Alice /welcome Bob").contains("[Alice] <Alice> Hi Bob!"));
	}

	@Test
	void welcomeSaysTheDefaultMessageForTheJoinedNames() {
		// Names are joined with ", " and a final " & ": two give "Bob & Ghost" and three give "a,
		// b & c"; the lowercase bob is shown as Bob, the name of the player who joined.
		String out = type("op Alice", "join Alice", "join Bob", "Alice /welcome bob Ghost", "Alice /welcome a b c");
		assertTrue(out.contains("[Alice] <Alice> Welcome Bob & Ghost to the server! Hope you will enjoy your stay!"));
		// The message goes out as chat, so Bob receives it as well.
		assertTrue(out.contains("[Bob] <Alice> Welcome Bob & Ghost to the server!"));
		assertTrue(out.contains("[Alice] <Alice> Welcome a, b & c to the server!"));
	}

	@Test
	void helpShowsEachPageWithTheEntriesThePlayerMayUse() {
		String out = type("op Alice", "join Alice", "Alice /welcomer");
		assertTrue(out.contains("[Alice]       /welcome <name1> [name2] [name3]..."));
		assertTrue(out.contains("[Alice] Write /welcomer 2 to see the next page"));
		assertTrue(type("Alice /welcomer 3").contains("[Alice]       /welcomer sound <sound> [volume] [pitch]"));
		assertTrue(type("Alice /welcomer 4").contains("[Alice] Page 4 does not exist!"));

		// Carl holds only the help and reset nodes, so page 2 lists reset but leaves out nfc: the
		// entries shown depend on the viewer's permissions, while the page count stays 3.
		type("join Carl", "perm Carl welcomer.command.help", "perm Carl welcomer.command.reset");
		out = type("Carl /welcomer 2");
		assertTrue(out.contains("Page 2/3") && out.contains("/welcomer reset <name>"));
		assertFalse(out.contains("/welcomer nfc <true/false>"));
		// Dan has no node at all, so even the help page is refused.
		assertTrue(type("join Dan", "Dan /welcomer").contains("[Dan] Sorry, but you don't have permission"));
	}

	@Test
	void reloadReadsWhatWasEditedByHand() throws Exception {
		type("op Alice", "join Alice");
		// Changes only the text of default-message in the file on disk, without going through the
		// plugin.
		Files.writeString(file("lang.yml").toPath(), read("lang.yml").replace("default-message: Welcome", "default-message: Howdy"));
		assertTrue(type("Alice /welcomer reload").contains("[Alice] [Welcomer] All files have been reloaded successfully!"));
		assertTrue(type("Alice /welcome Bob").contains("<Alice> Howdy Bob to the server!"));
		// An extra argument after reload is refused with the usage line.
		assertTrue(type("Alice /welcomer reload now").contains("Correct usage: /welcomer reload"));
	}

	@Test
	void setStoresACustomMessageForYourselfOrAnother() throws Exception {
		// Alice joins, quits and joins again so that the server counts her as having played
		// before; setRefusesBadInput shows that a name that has never played is refused.
		String out = type("op Alice", "join Alice", "quit Alice", "join Alice", "Alice /welcomer set alice Hi %player%, glad you came!");
		assertTrue(out.contains("[Alice] [Welcomer] You successfully added the custom message to Alice!"));
		// The entry is nested under a top-level key, with username, message and notifications set
		// to "default".
		assertTrue(read("customs.yml").contains("  username: Alice\n  message: Hi %player%, glad you came!\n  notifications: default\n"));
		assertTrue(type("Alice /welcome Bob").contains("[Alice] <Alice> Hi Bob, glad you came!"));

		// Bob gets the set node because a target without it is refused (see setRefusesBadInput),
		// and the welcome node so that he can run /welcome himself.
		type("join Bob", "quit Bob", "join Bob", "perm Bob welcomer.command.set", "perm Bob welcomer.command.welcome");
		assertTrue(type("Alice /welcomer set Bob Yo %player%").contains("custom message to Bob!"));
		assertTrue(type("Bob /welcome Alice").contains("[Bob] <Bob> Yo Alice"));
	}

	@Test
	void setRefusesBadInput() {
		// Alice has welcomer.command.set but not welcomer.command.set.others.
		type("join Bob", "quit Bob", "join Bob", "join Alice", "quit Alice", "join Alice", "perm Alice welcomer.command.set");
		assertTrue(type("Alice /welcomer set Alice Hello").contains("You have to include %player%!"));
		assertTrue(type("Alice /welcomer set Alice").contains("You have to specify a message!"));
		assertTrue(type("Alice /welcomer set Ghost Hi %player%").contains("the player Ghost has never played before!"));
		assertTrue(type("Alice /welcomer set").contains("Correct usage: /welcomer set <name> <message>"));
		// Setting a message for another player needs welcomer.command.set.others.
		assertTrue(type("Alice /welcomer set Bob Hi %player%").contains("you don't have permission"));
		type("perm Alice welcomer.command.set.others");
		// With .others granted, the target must itself hold the set permission, and Bob holds
		// none.
		assertTrue(type("Alice /welcomer set Bob Hi %player%").contains("Bob does not have the required permissions"));
		assertTrue(type("quit Bob", "Alice /welcomer set Bob Hi %player%").contains("Bob does not have the required permissions"), "an offline target");
		// No refused attempt wrote an entry.
		assertFalse(file("customs.yml").length() > 0);
	}

	@Test
	void resetMarksTheMessageNone() throws Exception {
		type("op Alice", "join Alice", "quit Alice", "join Alice", "Alice /welcomer set Alice Hi %player%");
		assertTrue(type("Alice /welcomer reset Alice").contains("You successfully reset the custom message for Alice!"));
		// Reset keeps the entry but stores "none" as its message, so /welcome falls back to the
		// default text.
		assertTrue(read("customs.yml").contains("message: none"));
		assertTrue(type("Alice /welcome Bob").contains("<Alice> Welcome Bob to the server!"));
		assertTrue(type("Alice /welcomer reset Bob").contains("Bob does not have a message set to their name!"));

		type("join Bob", "perm Bob welcomer.command.reset");
		// Bob can reset but is refused for another player's message, so that needs more than
		// welcomer.command.reset.
		assertTrue(type("Bob /welcomer reset Alice").contains("[Bob] [Welcomer] Sorry, but you don't have permission"));
	}

	@Test
	void nfcTurnsTheGlobalNotificationsOnOrOff() throws Exception {
		// nfc accepts true or false in any case (TRUE works too), writes notifications to
		// config.yml and refuses any other word.
		assertTrue(type("op Alice", "join Alice", "Alice /welcomer nfc false").contains("Notifications set to false!"));
		assertTrue(read("config.yml").contains("notifications: false"));
		assertTrue(type("Alice /welcomer nfc TRUE").contains("Notifications set to true!"));
		assertTrue(read("config.yml").contains("notifications: true"));
		assertTrue(type("Alice /welcomer nfc maybe").contains("That argument is incorrect!"));
	}

	@Test
	void nfcsSetsAPlayersOwnNotificationsOnceTheyHaveAnEntry() throws Exception {
		type("op Alice", "join Alice", "quit Alice", "join Alice");
		// nfcs only changes an existing customs entry, so it fails until set has created one.
		assertTrue(type("Alice /welcomer nfcs Alice true").contains("No values for Alice has been set!"));
		type("Alice /welcomer set Alice Hi %player%");
		assertTrue(type("Alice /welcomer nfcs Alice FALSE").contains("Notifications for Alice set to: false!"));
		assertTrue(read("customs.yml").contains("notifications: false"));
		assertTrue(type("Alice /welcomer nfcs Alice maybe").contains("Incorrect value. Try again!"));
		// A missing value is answered the same way as a wrong one.
		assertTrue(type("Alice /welcomer nfcs Alice").contains("Incorrect value. Try again!"));
		assertTrue(type("join Bob", "quit Bob", "Alice /welcomer nfcs Bob true").contains("Bob does not have the required permissions"), "an offline target");
	}

	@Test
	void soundSetsTheNotificationSoundVolumeAndPitch() throws Exception {
		type("op Alice", "join Alice");
		// A lower-case name is accepted and stored upper-cased.
		assertTrue(type("Alice /welcomer sound ui_button_click").contains("Sound UI_BUTTON_CLICK for notifications set!"));
		assertTrue(read("config.yml").contains("sound: UI_BUTTON_CLICK"));
		assertTrue(type("Alice /welcomer sound boom").contains("The sound BOOM does not exist!"));
		// With a volume and pitch given, a bad name is still refused, and the check that follows
		// shows the saved sound did not change.
		assertTrue(type("Alice /welcomer sound boom 0.5 2").contains("The sound BOOM does not exist!"));
		assertTrue(read("config.yml").contains("sound: UI_BUTTON_CLICK"));

		assertTrue(type("Alice /welcomer sound entity_player_levelup 0.5 2").contains("volume 0.5 and 2.0 for notifications set!"));
		// Bob's first join plays the saved sound for Alice with the new volume and pitch, which
		// the server prints as a "sound ..." line.
		assertTrue(type("join Bob").contains("[Alice] sound ENTITY_PLAYER_LEVELUP volume 0.5 pitch 2.0"));
	}

	@Test
	void aFirstJoinNotifiesTheOthersWhoMayBeNotified() {
		// Only Alice holds welcomer.nfc; Carl is online when Bob joins but gets no notice.
		String out = type("perm Alice welcomer.nfc", "join Alice", "join Carl", "join Bob");
		assertTrue(out.contains("[Alice] [Welcomer] Looks like a new player has joined the game! Welcome him or her with /welcome <name>"));
		assertTrue(out.contains("[Alice] sound ENTITY_EXPERIENCE_ORB_PICKUP volume 1.0 pitch 1.0"));
		assertFalse(out.contains("[Carl]") || out.contains("[Bob]"));

		// The server finds "bob" as the Bob who has already played, so this join is not a first
		// join.
		assertFalse(type("quit Bob", "join bob").contains("[Alice]"), "a returning player is not announced");
	}

	@Test
	void theSoundFollowsTheGlobalAndThePlayersOwnSetting() {
		// Alice turns the global notifications off before anyone new joins.
		type("op Alice", "join Alice", "quit Alice", "join Alice", "Alice /welcomer nfc false");
		String out = type("join Bob");
		assertTrue(out.contains("Looks like a new player"));
		// The notice is still sent, but without the sound.
		assertFalse(out.contains("sound"));

		type("Alice /welcomer set Alice Hi %player%");
		assertTrue(type("join Cleo").contains("[Alice] sound"), "\"default\" plays even with the global setting off");
		type("Alice /welcomer nfcs Alice true");
		assertTrue(type("join Dora").contains("[Alice] sound"));
		type("Alice /welcomer nfcs Alice false");
		// false in her own entry silences the sound again, whatever the global setting is.
		assertFalse(type("join Emil").contains("sound"));
	}

	@Test
	void theCommandsAnswerTheConsoleAndPlayersWithoutPermission() {
		// A line that starts with "/" runs as the console, and both commands refuse it.
		assertTrue(type("/welcome Bob").contains("[console] [Welcomer] Sorry, but you must be a player to execute this command!"));
		assertTrue(type("/welcomer").contains("[console] [Welcomer] Sorry, but you must be a player"));

		type("join Bob");
		// Bob is online with no nodes, and every subcommand must refuse him with the same message.
		for (String command : new String[] { "welcome Alice", "welcomer reload", "welcomer reset Bob", "welcomer nfc true", "welcomer nfcs Bob true", "welcomer sound UI_BUTTON_CLICK" }) {
			assertTrue(type("Bob /" + command).contains("[Bob] [Welcomer] Sorry, but you don't have permission"), command);
		}
		type("perm Bob welcomer.command.welcome");
		// With the welcome node, /welcome with no names gives the usage line.
		assertTrue(type("Bob /welcome").contains("Correct usage: /welcome <name1> [name2] [name3]..."));
		assertTrue(type("Bob /welcomer what").contains("[Bob] That argument is incorrect!"));
	}
}
