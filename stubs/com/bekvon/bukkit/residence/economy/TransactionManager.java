// Stand-in for the Residence plug-in. No money moves.
package com.bekvon.bukkit.residence.economy;

import java.util.HashMap;
import java.util.Map;

import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.entity.Player;

/** A refused call changes nothing. */
public class TransactionManager {
	private final ResidenceManager residences;
	private final Map<String, Integer> sales = new HashMap<>();

	public TransactionManager(ResidenceManager residences) {
		this.residences = residences;
	}

	public void putForSale(String name, Player player, int amount, boolean resadmin) {
		if (residences.mayManage(name, player, resadmin) && amount >= 0) {
			sales.put(name, amount);
		}
	}

	public boolean isForSale(String name) {
		return sales.containsKey(name);
	}

	public int getSaleAmount(String name) {
		return sales.getOrDefault(name, 0);
	}

	/** The buyer becomes the owner and the sale ends. */
	public void buyPlot(String name, Player player, boolean resadmin) {
		if (isForSale(name) && !residences.getByName(name).getOwner().equals(player.getName())) {
			residences.getByName(name).setOwner(player.getName());
			sales.remove(name);
		}
	}

	public void removeFromSale(Player player, String name, boolean resadmin) {
		if (residences.mayManage(name, player, resadmin)) {
			sales.remove(name);
		}
	}
}
