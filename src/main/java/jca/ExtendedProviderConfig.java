/*
 * Extends ProviderConfig with separate JCA providers for digests, ciphers and signatures. When its
 * own provider is null, each specific getter falls back to the general provider.
 */
package jca;

import java.security.Provider;
import java.security.SecureRandom;

public final class ExtendedProviderConfig extends ProviderConfig {

	private Provider digestProvider;

	private Provider cipherProvider;

	private Provider signatureProvider;

	public ExtendedProviderConfig() {
		// With every argument null, all three getters fall back to getProvider(), which is also
		// null here.
		this(null, null, null, null, null);
	}

	public Provider getDigestProvider() {
		return digestProvider == null ? getProvider() : digestProvider;
	}

	public Provider getCipherProvider() {
		return cipherProvider == null ? getProvider() : cipherProvider;
	}

	public Provider getSignatureProvider() {
		return signatureProvider == null ? getProvider() : signatureProvider;
	}

	/**
	 * The argument order is general, cipher, digest, signature, which differs from the field
	 * order. Because all four share the type Provider, the compiler cannot catch a swap.
	 */
	public ExtendedProviderConfig(Provider provider,
			Provider cipherProvider,
			Provider digestProvider,
			Provider signatureProvider,
			SecureRandom random) {
		super(provider, random);
		this.cipherProvider = cipherProvider;
		this.digestProvider = digestProvider;
		this.signatureProvider = signatureProvider;
	}

}
