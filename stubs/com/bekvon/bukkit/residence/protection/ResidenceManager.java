// Stand-in for the Residence plug-in.
package com.bekvon.bukkit.residence.protection;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ResidenceManager {
	private final Map<String, ClaimedResidence> residences = new LinkedHashMap<>();

	public void addResidence(ClaimedResidence res) {
		residences.put(res.getName(), res);
	}

	public ClaimedResidence getByName(String name) {
		return residences.get(name);
	}

	public ClaimedResidence getByLoc(Location loc) {
		for (ClaimedResidence res : residences.values()) {
			if (res.contains(loc)) {
				return res;
			}
		}
		return null;
	}

	/** True when the residence exists and the player owns it, or acts as resadmin. */
	public boolean mayManage(String name, Player player, boolean resadmin) {
		ClaimedResidence res = getByName(name);
		return res != null && (resadmin || res.getOwner().equals(player.getName()));
	}
}
