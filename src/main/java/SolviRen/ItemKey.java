package SolviRen;

/**
 * The key under which a result groups its items; keys with the same name are equal.
 */
public final class ItemKey {

    private final String name;

    public ItemKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemKey && SettingsUtil.textEquals(name, ((ItemKey) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0; other names use String.hashCode.
        return name == null ? 0 : name.hashCode();
    }
}
