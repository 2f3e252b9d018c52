/*
 * Supplies a ProviderConfig holding a JCA provider and random source.
 */
package jca;

public interface JcaContextProvider {
	ProviderConfig getJCAContext();
}
