/*
 * Turns a name into a NamedRef, sharing one instance per normalized name across all lookups.
 */
package SolviRen;

import java.util.Hashtable;

class RefLookup {

    /**
     * This cache is static, so every RefLookup shares it for the life of the class.
     */
    private static Hashtable<String, NamedRef> refCache = new Hashtable();

    protected String name;

    protected RefSource source;

    public RefLookup(String name, RefSource source) {
        this.name = name;
        this.source = source;
    }

    // Returns the shared reference for the normalized name, creating it on first use.
    protected NamedRef lookupRef() {
        // Names that normalize to the same key get the same NamedRef, created with 0.
        String key = SettingsUtil.normalize(this.name, true);
        NamedRef ref;
        if (refCache.containsKey(key)) {
            ref = refCache.get(key);
        } else {
            ref = new NamedRef(0, key);
            refCache.put(key, ref);
        }
        return ref;
    }
}
