package SolviRen;

/**
 * The target that a DeferredCall runs its pending operation on.
 */
interface CallTarget {

    void acquire(int handle);

    void query(String schema, String table, boolean distinct, long limit, String filter);

    /**
     * The offset is a long, so it can go beyond the int range of an array index.
     */
    void write(int handle, long offset, byte[] data);

    void release(int handle);
}
