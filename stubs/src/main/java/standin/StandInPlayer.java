// Stand-in for the Minecraft server (not the real game): a player, online or not, in offline mode.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private final boolean playedBefore;
	private final Location location = new Location(0, 64, 0);

	StandInPlayer(StandInServer server, String name, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The offline-mode UUID, made from the name. */
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	/**
	 * Unlike Bukkit, which runs a "/" message as a command and fires chat events, this stub only
	 * sends "<name> message" to each online player.
	 */
	@Override
	public void chat(String message) {
		for (Player player : server.getOnlinePlayers()) {
			player.sendMessage("<" + name + "> " + message);
		}
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		server.print(name, "sound " + sound + " volume " + volume + " pitch " + pitch + " at " + at);
	}
}
