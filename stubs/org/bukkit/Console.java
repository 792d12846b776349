package org.bukkit;

import com.dthielke.herochat.*;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the server's host and console: starts plugin.yml's plugin, then acts on a line at a time.
@SuppressWarnings("unchecked")
public class Console {
	private final Server server = new Server();
	private final File pluginsFolder;
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;
	private final World world = new World("world");

	public Console(File pluginsFolder) throws ReflectiveOperationException {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		enable(plugin, (String) description.get("name"));
		server.worlds.put(world.getName(), world);
		call(new WorldInitEvent(world));
	}

	private void enable(JavaPlugin plugin, String name) {
		plugin.init(name, pluginsFolder);
		server.getPluginManager().enablePlugin(plugin);
		System.out.println("Enabled " + name);
	}

	private void call(Event event) { server.getPluginManager().callEvent(event); }

	private Location at(String[] words, int i) {
		return new Location(world, Double.parseDouble(words[i]), Double.parseDouble(words[i + 1]), Double.parseDouble(words[i + 2]));
	}

	private void hurt(Player player, EntityDamageEvent event) {
		call(event);
		// The hit always costs exactly 1 health; a Bukkit server applies the damage amount carried
		// by the event.
		if(!event.isCancelled())
			player.damage(1);
		System.out.println(player.getName() + (event.isCancelled() ? " is not hurt" : " is hurt"));
	}

	public void line(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? server.players.get(words[1]) : null;
		Player other = words.length > 2 ? server.players.get(words[2]) : null;
		String text = words.length > 2 ? String.join(" ", Arrays.copyOfRange(words, 2, words.length)) : "";
		switch(words[0]) {
			case "join":
				player = new Player(words[1], new Location(world, 0, 64, 0));
				if(words.length > 2)
					player.setExp(Float.parseFloat(words[2]));
				player.getInventory().addAll(Arrays.asList(words).subList(Math.min(3, words.length), words.length));
				server.players.put(words[1], player);
				call(new PlayerJoinEvent(player));
				break;
			case "op":
				player.setOp(true);
				break;
			case "move":
				player.teleport(at(words, 2));
				call(new PlayerMoveEvent(player));
				break;
			case "say":
				if(text.startsWith("/")) {
					String[] args = text.substring(1).split(" ");
					for(Map.Entry<String, Map<String, Object>> command : commands.entrySet())
						if(command.getKey().equals(args[0]) || ((List<String>) command.getValue().get("aliases")).contains(args[0])) {
							// No command permission is checked and a false result prints nothing,
							// while Bukkit checks the permission and sends the usage text on
							// false.
							plugin.onCommand(player, new Command(command.getKey()), args[0], Arrays.copyOfRange(args, 1, args.length));
							return;
						}
					player.sendMessage("Unknown command.");
				} else {
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
					call(event);
					if(!event.isCancelled())
						System.out.println(String.format(event.getFormat(), player.getName(), text));
				}
				break;
			case "hit":
				hurt(other, new EntityDamageByEntityEvent(player, other, DamageCause.ENTITY_ATTACK));
				break;
			case "shoot":
				hurt(other, new EntityDamageByEntityEvent(new Projectile(player.getLocation(), player), other, DamageCause.PROJECTILE));
				break;
			case "hurt":
				hurt(player, new EntityDamageEvent(player, DamageCause.valueOf(words[2])));
				break;
			case "wait":
				// Scheduler time moves only on wait lines, not on a steady clock as on a Bukkit
				// server.
				server.getScheduler().tick(Long.parseLong(words[1]));
				break;
			case "populate":
				int x = Integer.parseInt(words[1]), z = Integer.parseInt(words[2]);
				for(BlockPopulator populator : new ArrayList<BlockPopulator>(world.getPopulators()))
					populator.populate(world, new Random(31L * x + z), new Chunk(x, z));
				break;
			case "enable":
				enable(words[1].equals("WorldGuard") ? new WorldGuardPlugin() : words[1].equals("WorldEdit") ? new WorldEditPlugin() : new JavaPlugin() {}, words[1]);
				break;
			case "select":
				((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).selections.put(words[1], new Selection(at(words, 2), at(words, 5)));
				break;
			case "channel":
				ChannelChatEvent event = new ChannelChatEvent(new Chatter(player), "[Global] {religion}{sender}: {msg}");
				call(event);
				System.out.println(event.getFormat().replace("{sender}", player.getName()).replace("{msg}", text));
				break;
			case "status":
				System.out.println(player.getName() + " at " + player.getLocation() + " health " + player.getHealth() + " exp " + player.getExp()
						+ " items " + player.getInventory() + " effects " + player.getActivePotionEffects());
				break;
			case "block":
				Block block = world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				System.out.println("Block " + block.getLocation() + " is " + block.getTypeId() + ":" + block.getData());
				break;
			default:
				System.out.println("Unknown line: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Console console = new Console(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			if(line.trim().isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			try {
				console.line(line);
			} catch(RuntimeException e) {
				System.out.println("Cannot do that: " + e);
			}
		}
	}
}
