/*
 * Runs residence renting and selling through signs, handing each request to Residence's rent and
 * transaction managers. A new sign tagged [rent] or [forsale] names its residence on the third
 * line, or the residence at the sign when that line is blank. The residence is listed and the sign
 * rewritten as a coloured tag, the price terms, the residence name, and a status or renter line.
 * Later clicks and breaks recognise a sign only by that coloured tag and look the residence up by
 * line three, so all three handlers share this layout. Breaking and most listing need ownership or
 * rs.admin. Clicks rent, buy or give up a rental.
 */
package syveVio;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import java.util.StringTokenizer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ResidenceSignsListener implements Listener {
		
		/**
		 * Static, so each construction overwrites it. onSignBreak reads the config flag through
		 * it.
		 */
		public static ResidenceSigns plugin;
		
		public ResidenceSignsListener(ResidenceSigns plugin) {
			ResidenceSignsListener.plugin = plugin;
		}

		/**
		 * Field initializers run before the constructor body, so the three managers are fetched
		 * once when the listener is created.
		 */
		public ResidenceManager resManager = Residence.getResidenceManager();
	    public RentManager rManager = Residence.getRentManager();
	    public TransactionManager tManager = Residence.getTransactionManager();
	    
		@SuppressWarnings("deprecation")
		@EventHandler
		public void onSignChange(SignChangeEvent e) {
			Player p = e.getPlayer();
			// Placeholders only: every branch that writes price/days onto the sign assigns them
			// first.
			String price = "100";
			String days = "1";
			String repeatS = "false";
			Boolean repeat = false;
			Block block = e.getBlock();
			ClaimedResidence res;
			int amount = 0;
			if (e.getLine(2).equalsIgnoreCase("")) {
				res = resManager.getByLoc(block.getLocation());
			} else {
				res = resManager.getByName(e.getLine(2));
			}
			if (res != null) {
				String resName = res.getName();
				// Matched ignoring case, so "[RENT]" also counts.
				if (e.getLine(0).equalsIgnoreCase("[rent]")) {
					if (res.getOwner().equalsIgnoreCase(p.getName()) || (ResidenceSigns.perms != null && ResidenceSigns.perms.has(p, "rs.admin"))) {
						// When the residence is already on the rent market, the sign mirrors its
						// stored terms and ignores line two. A residence that is rented but not
						// for rent matches neither inner branch, and its sign stays as typed.
						if (rManager.isForRent(resName) || rManager.isRented(resName)) {
							if (rManager.isForRent(resName) && rManager.isRented(resName)) {
								price = String.valueOf(rManager.getCostOfRent(resName));
								days = String.valueOf(rManager.getRentDays(resName));
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already Rented, Sign Created.");
								e.setLine(0, ChatColor.DARK_BLUE + "[Rented]");
								// The terms read like "100/1/true".
								e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
								e.setLine(2, resName);
								e.setLine(3, ChatColor.RED + rManager.getRentingPlayer(resName));
							} else if (rManager.isForRent(resName) && !rManager.isRented(resName)) {
								price = String.valueOf(rManager.getCostOfRent(resName));
								days = String.valueOf(rManager.getRentDays(resName));
								e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
								e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
								e.setLine(2, resName);
								e.setLine(3, ChatColor.GREEN + "Available");
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Rent, Sign Created.");
							}
						} else if (!e.getLine(1).equalsIgnoreCase("")){
							// Line two holds price/days/repeat
							String[] parts = sortLineTwo(e.getLine(1));
							// A "null" entry means sortLineTwo ran out of tokens. For example,
							// "50/7" gives a third part of "null" and the sign is rejected.
							if (!parts[0].equalsIgnoreCase("null") && !parts[1].equalsIgnoreCase("null") && !parts[2].equalsIgnoreCase("null")) {
								price = parts[0];
								days = parts[1];
								repeatS = parts[2];
								// Only "t" or "true", in any case, turns repeat on, but the sign
								// still shows repeatS as typed, such as "yes".
								if (repeatS.equalsIgnoreCase("t") || repeatS.equalsIgnoreCase("true")) {
									repeat = true;
								}
								try {
									rManager.setForRent(p, resName, Integer.parseInt(price), Integer.parseInt(days), repeat, true);
								} catch (NumberFormatException ex) {
								}
								// Success is judged by asking isForRent afterwards. On failure, or when
								// price or days is no number, the sign pops off.
								if (rManager.isForRent(resName)) {
									e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
									e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + repeatS);
									e.setLine(2, resName);
									e.setLine(3, ChatColor.GREEN + "Available");
								} else {
									p.sendMessage("Invalid Arguments, try again.");
									// breakNaturally removes the sign and drops it as an item.
									e.getBlock().breakNaturally();
								}
							} else {
								p.sendMessage("Invalid Number of Arguments, try again.");
								e.getBlock().breakNaturally();
							}
						} else {
							// Reached when line two is blank and the residence is neither for rent
							// nor rented.
							if (rManager.isForRent(resName)) {
								price = String.valueOf(rManager.getCostOfRent(resName));
								days = String.valueOf(rManager.getRentDays(resName));
								e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
								e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
								e.setLine(2, resName);
								e.setLine(3, ChatColor.GREEN + "Available");
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Created.");
							} else {
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence not for Rent.");
								e.getBlock().breakNaturally();
							}
						}
					} else {
						// The sign is not broken here, so it keeps its uncoloured text and the
						// other handlers never match it.
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Do Not have Permission To Create This Sign.");
					}
				} else if (e.getLine(0).equalsIgnoreCase("[forsale]")) {
					if (e.getLine(1).equalsIgnoreCase("")) {
						if (tManager.isForSale(resName)) {
							e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
							e.setLine(1, ChatColor.YELLOW + String.valueOf(tManager.getSaleAmount(resName)));
							e.setLine(2, resName);
							e.setLine(3, ChatColor.GREEN + "Available");
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Sale, Sign Created.");
						} else {
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " No Amount Specified, Try Again.");
							e.getBlock().breakNaturally();
						}
					} else {
						// A non-blank line two is ignored when a sale already exists, and the
						// stored amount is shown instead.
						if (tManager.isForSale(resName)) {
							e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
							e.setLine(1, ChatColor.YELLOW + String.valueOf(tManager.getSaleAmount(resName)));
							e.setLine(2, resName);
							e.setLine(3, ChatColor.GREEN + "Available");
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Sale, Sign Created.");
						} else if (res.getOwner().equalsIgnoreCase(p.getName()) || (ResidenceSigns.perms != null && ResidenceSigns.perms.has(p, "rs.admin"))) {
							// The second line must be a plain integer, e.g. "5000"; else the sign pops off.
							try {
								amount = Integer.parseInt(e.getLine(1));
							} catch (NumberFormatException ex) {
								p.sendMessage("Invalid Arguments, try again.");
								e.getBlock().breakNaturally();
								return;
							}
							// Success is judged by isForSale afterwards. If the sale is not made,
							// the player gets no message and the sign stays as typed.
							tManager.putForSale(resName, p, amount, true);
							if (tManager.isForSale(resName)) {
								e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
								e.setLine(1, ChatColor.YELLOW + String.valueOf(amount));
								e.setLine(2, resName);
								e.setLine(3, ChatColor.GREEN + "Available");
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Created.");
							}
						} else {
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
							e.getBlock().breakNaturally();
						}
					}
				}
			}
		}
		
		@SuppressWarnings("deprecation")
		@EventHandler
		public void onSignBreak(BlockBreakEvent e) {
			Block block = e.getBlock();
			Player p = e.getPlayer();
			ClaimedResidence res = null;
			// Read per event, so it holds the value loaded at enable.
			boolean removeFromMarketOnBreak = plugin.removeFromMarketOnBreak;
			// SIGN_POST and WALL_SIGN are the legacy sign materials, which is why the deprecation
			// warning is suppressed.
			if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) block.getState();
				// Only signs rewritten by onSignChange carry the DARK_BLUE prefix, so a hand-typed
				// "[rent]" does not match.
				if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rent]")) {
					res = resManager.getByName(sign.getLine(2));
					// If the residence is gone, the break goes ahead with no market change.
					if (res == null) {
						return;
					}
					String resName = res.getName();
					if (res.getOwner().equalsIgnoreCase(p.getName()) || (ResidenceSigns.perms != null && ResidenceSigns.perms.has(p, "rs.admin"))) {
						if (removeFromMarketOnBreak) {
							// When the flag is false, the sign breaks but the residence stays for
							// rent.
							rManager.removeRentable(resName);
						}
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Destroyed.");
					} else {
						// Cancelling the event keeps the sign in place for anyone who is not the
						// owner or an admin.
						e.setCancelled(true);
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					}
				} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[forsale]")) {
					res = resManager.getByName(sign.getLine(2));
					if (res == null) {
						return;
					}
					String resName = res.getName();
					if (res.getOwner().equalsIgnoreCase(p.getName()) || (ResidenceSigns.perms != null && ResidenceSigns.perms.has(p, "rs.admin"))) {
						if (removeFromMarketOnBreak) {
							tManager.removeFromSale(p, resName, true);
						}
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Destroyed.");
					} else {
						e.setCancelled(true);
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					}
				} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rented]")) {
					res = resManager.getByName(sign.getLine(2));
					if (res == null) {
						return;
					}
					String resName = res.getName();
					if (res.getOwner().equalsIgnoreCase(p.getName()) || (ResidenceSigns.perms != null && ResidenceSigns.perms.has(p, "rs.admin"))) {
						if (removeFromMarketOnBreak) {
							// The tenant's name is captured before removeFromRent so the eviction
							// message can still show it.
							String rentingPlayer = rManager.getRentingPlayer(resName);
							rManager.removeFromRent(resName);
							rManager.removeRentable(resName);
							// If the residence is still listed after both removals, this falls
							// through to the plain destroyed message.
							if (!rManager.isForRent(resName)) {
								p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " " + rentingPlayer + " Evicted, " + resName + " is no longer for Rent.");
								return;
							}
						}
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Destroyed.");
					} else {
						e.setCancelled(true);
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					}
				}
			}
		}
		
		@SuppressWarnings("deprecation")
		@EventHandler
		public void onSignPunch(PlayerInteractEvent e) {
			Block block = e.getClickedBlock();
			Player p = e.getPlayer();
			Action action = e.getAction();
			ClaimedResidence res = null;
			// Both left and right clicks act. Checking the action first matters because
			// getClickedBlock gives null for clicks on air.
			if (action == Action.LEFT_CLICK_BLOCK || action == Action.RIGHT_CLICK_BLOCK) {
				if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
					Sign sign = (Sign) block.getState();
					if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rent]")) {
						res = resManager.getByName(sign.getLine(2));
						if (res == null) {
							return;
						}
						String resName = res.getName();
						// Owners cannot rent their own residence, and a rented one is left alone.
						// Sign rentals always repeat.
						if (!rManager.isRented(resName) && !p.getName().equalsIgnoreCase(res.getOwner())) {
							rManager.rent(p, resName, true, true);
							// The outcome is judged by isRented afterwards. update() writes the
							// changed lines back to the world, and without it the edit would not
							// show.
							if (rManager.isRented(resName)) {
								sign.setLine(0, ChatColor.DARK_BLUE + "[Rented]");
								sign.setLine(3, ChatColor.RED + p.getName());
								sign.update();
							}
						}
					} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[forsale]")) {
						res = resManager.getByName(sign.getLine(2));
						if (res == null) {
							return;
						}
						String resName = res.getName();
						// After a sale the status reads a red "Sold!", so further clicks on that
						// sign are ignored.
						if (sign.getLine(3).equalsIgnoreCase(ChatColor.GREEN + "Available")) {
							tManager.buyPlot(resName, p, true);
							// A sale counts as done once the residence is no longer for sale.
							if (!tManager.isForSale(resName)) {
								sign.setLine(3, ChatColor.RED + "Sold!");
								sign.update();
							}
						}
					} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rented]")) {
						res = resManager.getByName(sign.getLine(2));
						if (res == null) {
							return;
						}
						String resName = res.getName();
						// The terms are read before unrent so the residence can be relisted with
						// the same price and days.
						int price = rManager.getCostOfRent(resName);
						int days = rManager.getRentDays(resName);
						// Only the player named on line four, compared with its red colour prefix,
						// can end the rental.
						if (sign.getLine(3).equalsIgnoreCase(ChatColor.RED + p.getName())) {
							if (rManager.isRented(resName)) {
								rManager.unrent(p, resName, true);
								if (!rManager.isRented(resName)) {
									// Relisted with repeat on. Line two on the sign is left as it
									// was.
									rManager.setForRent(p, resName, price, days, true, true);
									sign.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
									sign.setLine(3, ChatColor.GREEN + "Available");
									sign.update();
								}
							}
						} else if (!res.getOwner().equalsIgnoreCase(p.getName())){
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Aren't The Player Renting This Residence.");
						}
					}
				}
			}
		}
	
	/**
	 * Splits on "/" and keeps the first three tokens, using "null" for any that are missing.
	 * StringTokenizer skips empty tokens, so "50//7" gives 50, 7, "null". Extra tokens are
	 * dropped, so "50/7/t/x" gives 50, 7, t.
	 */
	public String[] sortLineTwo(String s) {
		String[] parts = new String[3];
		StringTokenizer t = new StringTokenizer(s, "/");
		if (t.hasMoreTokens()) {
			parts[0] = t.nextToken();
		} else {
			parts[0] = "null";
		}
		if (t.hasMoreTokens()) {
			parts[1] = t.nextToken();
		} else {
			parts[1] = "null";
		}
		if (t.hasMoreTokens()) {
			parts[2] = t.nextToken();
		} else {
			parts[2] = "null";
		}
		return parts;
	}
}
