// Stand-in for the Bukkit API.
package org.bukkit.plugin;

/**
 * Holds only the provider; Bukkit's also records plugin and priority.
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
