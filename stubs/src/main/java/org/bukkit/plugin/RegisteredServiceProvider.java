/*
 * Stand-in for Bukkit's RegisteredServiceProvider.
 */
package org.bukkit.plugin;

/**
 * Bukkit's also holds service, plugin and priority.
 */
public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
