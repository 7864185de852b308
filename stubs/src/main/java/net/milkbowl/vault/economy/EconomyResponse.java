/*
 * Stand-in for Vault's EconomyResponse: whether a transaction went through.
 */
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final ResponseType type;

	public EconomyResponse(ResponseType type) {
		this.type = type;
	}

	public enum ResponseType {
		SUCCESS, FAILURE
	}
}
