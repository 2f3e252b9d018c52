package jca;

import java.security.Provider;
import java.security.SecureRandom;

/**
 * Container for {@link Provider} and {@link SecureRandom} for JCA crypto API.
 *
 */
public class ProviderConfig {

	private Provider provider;

	private SecureRandom random;

	public ProviderConfig() {
		// Leaves both fields null, so getProvider may then return null.
		this(null, null);
	}

	/**
	 * @return the provider
	 */
	public Provider getProvider() {
		return provider;
	}

	/**
	 * @return the random, or a new {@link SecureRandom} if none is set
	 */
	public SecureRandom getRandom() {
		// The fallback is never stored, so each call returns a distinct SecureRandom.
		return random == null ? new SecureRandom() : random;
	}

	/**
	 * @param provider
	 *            the provider to set
	 */
	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public ProviderConfig(Provider provider, SecureRandom random) {
		this.provider = provider;
		this.random = random;
	}

}
