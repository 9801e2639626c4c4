/*
 * Stand-in for the Minecraft server, and the program's start: sets up the Residence and Vault
 * stand-ins, loads and enables the plug-in that plugin.yml names, then turns console lines into
 * events and commands.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class that runs the program, whereas Bukkit's Server is an interface, and getBlockAt sits on
 * World there.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<Location, Block> blocks = new HashMap<>();
	private final Set<String> granted = new HashSet<>();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	/** Starts a server in the folder: each plug-in's data goes to plugins/NAME. */
	public Server(File folder) throws Exception {
		pluginManager.addPlugin(new Residence());
		Plugin vault = () -> "Vault";
		pluginManager.addPlugin(vault);
		servicesManager.register(Permission.class, new Permission() {
			public boolean has(Player player, String node) {
				return granted.contains(player.getName() + " " + node);
			}
		});
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins" + File.separator + name));
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Block getBlockAt(Location location) {
		return blocks.computeIfAbsent(location, l -> new Block(Material.AIR, l));
	}

	/** Handles one console line; false once the server has stopped. */
	public boolean dispatch(String line) {
		String[] w = line.trim().split("\\s+");
		Player player = new Player(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "sign":
			w = line.trim().split("\\s+", 6);
			Block block = new Block(Material.SIGN_POST, at(w, 2));
			blocks.put(block.getLocation(), block);
			String[] lines = Arrays.copyOf(((w.length > 5 ? w[5] : "") + "|||").split("\\|", -1), 4);
			pluginManager.callEvent(new SignChangeEvent(block, player, lines));
			// This SignChangeEvent cannot be cancelled; the lines are kept only while the block is
			// still a sign post, whereas Bukkit drops the text of a cancelled event.
			if (block.getType() == Material.SIGN_POST) {
				Sign sign = block.getState();
				for (int n = 0; n < 4; n++) {
					sign.setLine(n, lines[n]);
				}
				sign.update();
			}
			break;
		case "break":
			BlockBreakEvent breakEvent = new BlockBreakEvent(getBlockAt(at(w, 2)), player);
			pluginManager.callEvent(breakEvent);
			if (!breakEvent.isCancelled()) {
				breakEvent.getBlock().breakNaturally();
			}
			break;
		case "click":
			Action action = w.length > 5 && w[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player, action, getBlockAt(at(w, 2))));
			break;
		case "look":
			Block looked = getBlockAt(at(w, 1));
			Sign look = looked.getState();
			System.out.println(looked.getType() + " " + look.getLine(0) + " | " + look.getLine(1) + " | "
					+ look.getLine(2) + " | " + look.getLine(3));
			break;
		case "res":
			if (w[1].equals("create")) {
				Residence.getResidenceManager().addResidence(new ClaimedResidence(w[3], w[2], at(w, 4), at(w, 7)));
			}
			System.out.println(info(w[w.length > 3 ? 3 : 2]));
			break;
		case "perm":
			granted.add(w[1] + " " + w[2]);
			break;
		case "stop":
			plugin.onDisable();
			return false;
		default:
			if (((Map<?, ?>) description.get("commands")).containsKey(w[0])) {
				// On false no usage line is sent, unlike Bukkit, which sends the usage from
				// plugin.yml.
				plugin.onCommand(System.out::println, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length));
			} else {
				System.out.println("Unknown command");
			}
		}
		return true;
	}

	/** A residence's owner, rent terms and renter, and sale amount. */
	public String info(String name) {
		ClaimedResidence res = Residence.getResidenceManager().getByName(name);
		RentManager rent = Residence.getRentManager();
		TransactionManager sale = Residence.getTransactionManager();
		if (res == null) {
			return "No residence " + name;
		}
		return name + ": owner " + res.getOwner()
				+ (rent.isForRent(name) ? ", for rent " + rent.getCostOfRent(name) + "/" + rent.getRentDays(name) + "/"
						+ rent.isRepeatable(name) : "")
				+ (rent.isRented(name) ? ", rented by " + rent.getRentingPlayer(name) : "")
				+ (sale.isForSale(name) ? ", for sale at " + sale.getSaleAmount(name) : "");
	}

	private static Location at(String[] w, int from) {
		return new Location(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (server.dispatch(line == null ? "stop" : line));
	}
}
