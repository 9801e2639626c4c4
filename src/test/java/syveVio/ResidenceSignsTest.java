/*
 * Runs the ResidenceSigns plug-in end to end. Every Server built here reads plugin.yml, enables
 * the plug-in and creates a new Residence, whose constructor replaces the static rent, sale and
 * residence managers, so listings start empty in each test. Tests then feed console lines through
 * dispatch, where sign, break and click take the player name and then x y z, and a sign's text
 * follows as lines split on pipes. Results are checked through the managers, and by reading the
 * sign block back with lines and type.
 */
package syveVio;

import static org.junit.Assert.*;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server as its main does and drives it with console lines, in a
 * residence "home" from 0 0 0 to 10 10 10 owned by alice; signs stand at X 1 1.
 */
public class ResidenceSignsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		run("res create alice home 0 0 0 10 10 10");
	}

	void run(String... lines) {
		for (String line : lines) {
			server.dispatch(line);
		}
	}

	List<String> lines(int x) {
		// getState copies the block's lines, and a block never written, or one that was broken,
		// reads as four empty strings.
		Sign sign = server.getBlockAt(new Location(x, 1, 1)).getState();
		return Arrays.asList(sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3));
	}

	Material type(int x) {
		return server.getBlockAt(new Location(x, 1, 1)).getType();
	}

	/**
	 * Fetched on each call, since every new Server replaces the static managers.
	 */
	static RentManager rent() {
		return Residence.getRentManager();
	}

	static TransactionManager sale() {
		return Residence.getTransactionManager();
	}

	/** Starts a server whose data folder already holds this config.yml; returns the file. */
	File startWithConfig(String text) throws Exception {
		File root = folder.newFolder();
		File config = new File(root, "plugins/ResidenceSigns/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), text.getBytes());
		// This Server's Residence has no residences yet, so home is created again.
		server = new Server(root);
		run("res create alice home 0 0 0 10 10 10");
		return config;
	}

	@Test
	public void enableWritesConfigTakesVaultAndDisableLogs() throws Exception {
		List<String> logged = new ArrayList<>();
		// Attached before the Server is built so the enable messages are caught.
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		File root = folder.newFolder();
		server = new Server(root);
		assertTrue(new File(root, "plugins/ResidenceSigns/config.yml").isFile());
		assertSame(server.getServicesManager().getRegistration(Permission.class).getProvider(), ResidenceSigns.perms);
		// stop runs onDisable, which logs the last message, and makes dispatch return false.
		assertFalse(server.dispatch("stop"));
		assertEquals(Arrays.asList("[ResidenceSigns] Config.yml Up To Date.", "[ResidenceSigns] Successfully Enabled.",
				"[ResidenceSigns] Disabled."), logged);
	}

	@Test
	public void outdatedConfigIsReplacedAndCurrentOneKeptWithItsSetting() throws Exception {
		// Both lack ResidenceSignsVersion, so the file is overwritten with the bundled one, which
		// has it.
		for (String outdated : new String[] { "", "RemoveFromMarketOnBreak: false\n" }) {
			File replaced = startWithConfig(outdated);
			assertTrue(new String(Files.readAllBytes(replaced.toPath())).contains("ResidenceSignsVersion"));
		}
		// With the version key the file is kept byte for byte, and its false setting shows:
		// breaking the rent sign leaves home for rent.
		String current = "RemoveFromMarketOnBreak: false\nResidenceSignsVersion: 1.0\n";
		File kept = startWithConfig(current);
		assertEquals(current, new String(Files.readAllBytes(kept.toPath())));
		run("sign alice 1 1 1 [rent]|100/7/t|home", "break alice 1 1 1");
		assertEquals(Material.AIR, type(1));
		assertTrue(rent().isForRent("home"));
	}

	@Test
	public void rsCommandSendsVersionAndAuthor() {
		JavaPlugin plugin = (JavaPlugin) server.getPluginManager().getPlugin("ResidenceSigns");
		List<String> sent = new ArrayList<>();
		// sent::add serves as the sender since CommandSender has only sendMessage; a command other
		// than rs returns false.
		assertTrue(plugin.onCommand(sent::add, new Command("rs"), "rs", new String[0]));
		assertEquals(2, sent.size());
		assertTrue(sent.get(1).endsWith("Created By: ExampleAuthor"));
		assertFalse(plugin.onCommand(sent::add, new Command("other"), "other", new String[0]));
	}

	@Test
	public void rentSignListsResidenceAndCopiesListing() {
		// The second sign gives only the tag; its terms and residence name are filled from home's
		// listing, with repeat written as true, not the t typed on the first.
		run("sign alice 1 1 1 [rent]|100/7/t|home", "sign alice 2 1 1 [Rent]");
		assertEquals(100, rent().getCostOfRent("home"));
		assertEquals(7, rent().getRentDays("home"));
		assertTrue(rent().isRepeatable("home"));
		assertEquals(Arrays.asList("§1[Rent]", "§f100/7/t", "home", "§aAvailable"), lines(1));
		assertEquals(Arrays.asList("§1[Rent]", "§f100/7/true", "home", "§aAvailable"), lines(2));
	}

	@Test
	public void sortLineTwoFillsMissingPartsWithNull() {
		ResidenceSignsListener listener = new ResidenceSignsListener(ResidenceSignsListener.plugin);
		assertArrayEquals(new String[] { "100", "7", "t" }, listener.sortLineTwo("100/7/t"));
		// Example: the empty middle part is skipped, so t moves up to second place and the missing
		// third is the string null.
		assertArrayEquals(new String[] { "100", "t", "null" }, listener.sortLineTwo("100//t"));
		assertArrayEquals(new String[] { "100", "7", "null" }, listener.sortLineTwo("100/7"));
	}

	@Test
	public void shortOrBlankTermsPopTheSignAndOnlyTOrTrueRepeat() {
		// 100/7 lacks the repeat part and x is no number, so both pop; the tag-only sign pops
		// because home then has no listing to copy.
		run("sign alice 1 1 1 [rent]|100/7|home", "sign alice 2 1 1 [rent]||home", "sign alice 4 1 1 [rent]|x/7/t|home");
		assertEquals(Material.AIR, type(1));
		assertEquals(Material.AIR, type(4));
		assertEquals(Material.AIR, type(2));
		assertFalse(rent().isForRent("home"));
		run("res create alice shed 20 0 0 30 10 10", "sign alice 3 1 1 [rent]|100/7/yes|home",
				"sign alice 21 1 1 [rent]|50/3/TRUE|shed");
		// After yes, home is not repeatable, while shed, given upper-case TRUE, is.
		assertFalse(rent().isRepeatable("home"));
		assertTrue(rent().isRepeatable("shed"));
	}

	@Test
	public void onlyOwnerOrRsAdminMayListOrBreak() {
		run("sign bob 1 1 1 [rent]|100/7/t|home");
		assertFalse(rent().isForRent("home"));
		// Holding rs.admin lets bob list a residence he does not own; carol, with neither
		// ownership nor rs.admin, cannot break the sign.
		run("perm bob rs.admin", "sign bob 1 1 1 [rent]|100/7/t|home", "break carol 1 1 1");
		assertTrue(rent().isForRent("home"));
		assertEquals(Material.SIGN_POST, type(1));
		run("break bob 1 1 1");
		assertFalse(rent().isForRent("home"));
		assertEquals(Material.AIR, type(1));
		// Without a permission service only ownership counts; each start sets perms again, as the
		// first test checks.
		ResidenceSigns.perms = null;
		run("sign alice 1 1 1 [rent]|100/7/t|home", "break carol 1 1 1", "sign carol 2 1 1 [forsale]|500|home");
		assertEquals(Material.SIGN_POST, type(1));
		assertEquals(Material.AIR, type(2));
	}

	@Test
	public void untaggedOrUncolouredSignsAreLeftAlone() {
		// The hello sign is left as typed, and bob's click on carol's sign rents nothing.
		run("sign alice 1 1 1 [rent]|100/7/t|home", "sign alice 2 1 1 hello|100/7/t|home",
				"sign carol 3 1 1 [rent]|100/7/t|home", "click bob 3 1 1");
		assertEquals(Arrays.asList("hello", "100/7/t", "home", ""), lines(2));
		assertFalse(rent().isRented("home"));
		// Carol's breaks leave air and do not withdraw the listing made by the sign at x 1.
		run("break carol 2 1 1", "break carol 3 1 1");
		assertEquals(Material.AIR, type(2));
		assertEquals(Material.AIR, type(3));
		assertTrue(rent().isForRent("home"));
	}

	@Test
	public void forSaleSignPutsUpForSaleMirrorsOrPops() {
		// 5k is no number, alice does not own shed, and bob's tag-only sign finds no sale of shed
		// to copy, so those three pop.
		run("res create bob shed 20 0 0 30 10 10", "sign alice 3 1 1 [forsale]|5k|home", "sign alice 1 1 1 [forsale]|500|home",
				"sign alice 2 1 1 [ForSale]||home", "sign alice 21 1 1 [forsale]|700|shed", "sign bob 22 1 1 [forsale]||shed");
		assertEquals(500, sale().getSaleAmount("home"));
		assertEquals(Arrays.asList("§1[ForSale]", "§e500", "home", "§aAvailable"), lines(2));
		assertFalse(sale().isForSale("shed"));
		assertEquals(Material.AIR, type(3));
		assertEquals(Material.AIR, type(21));
		assertEquals(Material.AIR, type(22));
	}

	@Test
	public void breakingSignsWithdrawsListingsAndEvictsRenter() {
		run("res create alice shed 20 0 0 30 10 10", "sign alice 1 1 1 [rent]|100/7/t|home",
				"sign alice 21 1 1 [forsale]|500|shed", "break alice 1 1 1", "break alice 21 1 1");
		assertFalse(rent().isForRent("home"));
		assertFalse(sale().isForSale("shed"));
		// Breaking the sign of a rented residence ends the rental as well as the listing.
		run("sign alice 1 1 1 [rent]|100/7/t|home", "click bob 1 1 1", "break alice 1 1 1");
		assertFalse(rent().isRented("home"));
		assertFalse(rent().isForRent("home"));
		assertEquals(Material.AIR, type(1));
	}

	@Test
	public void clickingRentSignRentsItButNotToItsOwner() {
		run("sign alice 1 1 1 [rent]|100/7/t|home", "click alice 1 1 1");
		assertFalse(rent().isRented("home"));
		// A left click rents too; the tag-only sign made afterwards shows the renter in red.
		run("click bob 1 1 1 left", "sign alice 2 1 1 [rent]||home");
		assertEquals("bob", rent().getRentingPlayer("home"));
		assertEquals(Arrays.asList("§1[Rented]", "§f100/7/t", "home", "§cbob"), lines(1));
		assertEquals("§cbob", lines(2).get(3));
	}

	@Test
	public void clickingForSaleSignBuysIt() {
		// dave clicks after carol's purchase ended the sale, so carol stays owner.
		run("sign alice 1 1 1 [forsale]|500|home", "click carol 1 1 1", "click dave 1 1 1");
		assertEquals("carol", Residence.getResidenceManager().getByName("home").getOwner());
		assertFalse(sale().isForSale("home"));
		assertEquals("§cSold!", lines(1).get(3));
	}

	@Test
	public void onlyTheRenterEndsTheRentalAndItIsListedAgain() {
		run("sign alice 1 1 1 [rent]|100/7/t|home", "click bob 1 1 1", "click carol 1 1 1");
		assertEquals("bob", rent().getRentingPlayer("home"));
		// The renter's own click ends the rental; the terms stay, so the sign reads Available
		// again.
		run("click bob 1 1 1");
		assertFalse(rent().isRented("home"));
		assertEquals(100, rent().getCostOfRent("home"));
		assertEquals(Arrays.asList("§1[Rent]", "§f100/7/t", "home", "§aAvailable"), lines(1));
	}
}
