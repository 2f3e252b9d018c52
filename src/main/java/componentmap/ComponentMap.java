/*
 * Builds a lookup from component class to ComponentProvider out of a set of ProviderEntry pairs.
 * The map is filled once, in the constructor, and is never changed after that.
 */
package componentmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import providers.ComponentProvider;

public class ComponentMap {
    private final Map map = new HashMap();

    public static class ProviderEntry {
        private final Class type;
        private final ComponentProvider provider;

        public ProviderEntry(Class type, ComponentProvider provider) {
            this.type = type;
            this.provider = provider;
        }

        final ComponentProvider getProvider() {
            return this.provider;
        }

        final Class getType() {
            return this.type;
        }
    }

    public ComponentMap(Set set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ProviderEntry providerEntry = (ProviderEntry) it.next();
            // A duplicate type keeps the provider of whichever entry the set iterator yields last,
            // because HashMap.put replaces the earlier value. An element that is not a
            // ProviderEntry fails the cast with ClassCastException.
            this.map.put(providerEntry.getType(), providerEntry.getProvider());
        }
    }
}
