/*
 * Stand-in for Vault's Economy service, written from TravoriaLands' calls; not the real API.
 * Balances are kept in memory by player name.
 */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String player) {
		Double balance = balances.get(player);
		return balance == null ? 0 : balance;
	}

	public void setBalance(String player, double amount) {
		balances.put(player, amount);
	}

	public boolean has(String player, double amount) {
		return getBalance(player) >= amount;
	}

	/**
	 * More than the balance answers FAILURE and takes nothing.
	 */
	public EconomyResponse withdrawPlayer(String player, double amount) {
		if (amount < 0 || !has(player, amount)) {
			return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
		}
		balances.put(player, getBalance(player) - amount);
		return new EconomyResponse(EconomyResponse.ResponseType.SUCCESS);
	}
}
