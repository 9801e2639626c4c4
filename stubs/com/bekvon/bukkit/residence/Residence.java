// Stand-in for the Residence plug-in.
package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.plugin.Plugin;

public class Residence implements Plugin {
	private static ResidenceManager residenceManager;
	private static RentManager rentManager;
	private static TransactionManager transactionManager;

	/** Each server start begins with no residences, listings or sales. */
	public Residence() {
		residenceManager = new ResidenceManager();
		rentManager = new RentManager(residenceManager);
		transactionManager = new TransactionManager(residenceManager);
	}

	public String getName() {
		return "Residence";
	}

	public static ResidenceManager getResidenceManager() {
		return residenceManager;
	}

	public static RentManager getRentManager() {
		return rentManager;
	}

	public static TransactionManager getTransactionManager() {
		return transactionManager;
	}
}
