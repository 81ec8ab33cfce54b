// Stand-in for the Minecraft server (not the real game): it loads one plug-in through its plugin.yml,
// enables it, takes console lines until "stop" or the end of input, then disables it. Console lines:
// "join NAME", "quit NAME", "op NAME", "perm NAME NODE", "NAME /command args...", "/command args...",
// "stop". Whatever a player or the console receives is printed as "[NAME] line".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	private final File folder;
	private final PrintStream out;
	private final File playedFile;
	private final Set<String> played = new LinkedHashSet<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("console", message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private Plugin plugin;

	/** A server in that folder; the names of those who have played are kept in played-players.txt there. */
	public StandInServer(File folder, PrintStream out) throws IOException {
		this.folder = folder;
		this.out = out;
		playedFile = new File(folder, "played-players.txt");
		if (playedFile.exists()) {
			played.addAll(Files.readAllLines(playedFile.toPath()));
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar server.jar PLUGIN.jar");
			System.exit(2);
		}
		StandInServer server = new StandInServer(new File("."), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.stop();
	}

	/** Loads and enables the plug-in whose plugin.yml that class loader holds. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("no plugin.yml");
			}
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				// Only command names are read; unlike Bukkit, the aliases and usage texts in
				// plugin.yml are ignored.
				commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
			}
		}
		JavaPlugin main = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
				.getDeclaredConstructor().newInstance();
		main.init(this, new File(folder, "plugins/" + name), commands);
		plugin = main;
		out.println("Enabling " + name);
		plugin.onEnable();
	}

	public void stop() {
		out.println("Disabling the plug-in");
		plugin.onDisable();
	}

	/** Carries out one console line; an exception it throws is printed and the server goes on. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, words);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				Player player = getPlayer(words[0]);
				if (player == null) {
					out.println(words[0] + " is not online");
				} else {
					dispatch(player, Arrays.copyOfRange(words, 1, words.length));
				}
			} else if (words.length == 2 && words[0].equals("join")) {
				join(words[1]);
			} else if (words.length == 2 && words[0].equals("quit")) {
				out.println(online.remove(words[1].toLowerCase()) == null ? words[1] + " is not online" : words[1] + " left the game");
			} else if (words.length == 2 && words[0].equals("op")) {
				ops.add(words[1].toLowerCase());
			} else if (words.length == 3 && words[0].equals("perm")) {
				permissions.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
			} else if (!line.isBlank()) {
				out.println("Unknown console line: " + line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		// The executor's result is dropped, whereas Bukkit sends the command's usage text from
		// plugin.yml when it returns false.
		command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
	}

	private void join(String name) throws IOException {
		if (getPlayer(name) != null) {
			out.println(name + " is already online");
			return;
		}
		Player player = offlinePlayer(name);
		online.put(name.toLowerCase(), player);
		if (!player.hasPlayedBefore()) {
			played.add(name);
			Files.write(playedFile.toPath(), played);
		}
		out.println(player.getName() + " joined the game");
		callEvent(new PlayerJoinEvent(player));
	}

	/** A player not online, under the name as it first played here (ignoring case) when it has. */
	private StandInPlayer offlinePlayer(String name) {
		String known = played.stream().filter(name::equalsIgnoreCase).findFirst().orElse(null);
		return new StandInPlayer(this, known == null ? name : known, known != null);
	}

	void print(String receiver, String message) {
		for (String line : message.split("\n", -1)) {
			out.println("[" + receiver + "] " + line);
		}
	}

	boolean hasPermission(String name, String node) {
		// Here an op holds every node and anyone else only nodes granted by name; Bukkit also
		// applies plugin.yml defaults and child nodes, so a node declared default true is held by
		// everyone.
		return ops.contains(name.toLowerCase()) || permissions.getOrDefault(name.toLowerCase(), Set.of()).contains(node);
	}

	@Override
	public Player getPlayer(String name) {
		// Only the exact name, ignoring case; Bukkit's getPlayer also finds an online player whose
		// name starts with the given text.
		return online.get(name.toLowerCase());
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		if (player != null) {
			return player;
		}
		return offlinePlayer(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private record Handler(Listener listener, Method method) {
	}
}
