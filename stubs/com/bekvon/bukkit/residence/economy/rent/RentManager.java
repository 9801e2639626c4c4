// Stand-in for the Residence plug-in. No money moves.
package com.bekvon.bukkit.residence.economy.rent;

import java.util.HashMap;
import java.util.Map;

import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.entity.Player;

/** A residence stays for rent while it is rented; a refused call changes nothing. */
public class RentManager {
	private final ResidenceManager residences;
	private final Map<String, int[]> terms = new HashMap<>(); // cost, days, repeat (1 or 0)
	private final Map<String, String> renters = new HashMap<>();

	public RentManager(ResidenceManager residences) {
		this.residences = residences;
	}

	public void setForRent(Player player, String name, int cost, int days, boolean repeat, boolean resadmin) {
		if (residences.mayManage(name, player, resadmin) && days >= 1 && cost >= 0) {
			terms.put(name, new int[] { cost, days, repeat ? 1 : 0 });
		}
	}

	public boolean isForRent(String name) {
		return terms.containsKey(name);
	}

	public boolean isRented(String name) {
		return renters.containsKey(name);
	}

	public boolean isRepeatable(String name) {
		return terms.getOrDefault(name, new int[3])[2] == 1;
	}

	public int getCostOfRent(String name) {
		return terms.getOrDefault(name, new int[3])[0];
	}

	public int getRentDays(String name) {
		return terms.getOrDefault(name, new int[3])[1];
	}

	public String getRentingPlayer(String name) {
		return renters.get(name);
	}

	public void rent(Player player, String name, boolean repeat, boolean resadmin) {
		if (isForRent(name) && !isRented(name) && !residences.getByName(name).getOwner().equals(player.getName())) {
			renters.put(name, player.getName());
		}
	}

	public void unrent(Player player, String name, boolean resadmin) {
		if (resadmin || player.getName().equals(renters.get(name))) {
			removeFromRent(name);
		}
	}

	public void removeFromRent(String name) {
		renters.remove(name);
	}

	public void removeRentable(String name) {
		removeFromRent(name);
		terms.remove(name);
	}
}
