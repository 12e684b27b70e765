/*
 * Holds at most one pending operation on a CallTarget as an op code plus its arguments; a prepare
 * method stores the arguments and sets the code, and run later dispatches it to the target. run
 * clears the code before dispatching and then signals the resource through SyncUtil. The argument
 * fields are shared by all op codes, so a later prepare call overwrites both the pending op and
 * any arguments it reuses. isIdle reports whether no op is waiting.
 */
package SolviRen;

class DeferredCall {
    private CallTarget target = null;
    private Object resource = null;

    /**
     * Op codes: 0 none, 1 acquire, 2 query, 3 write, 4 release; run ignores any other value.
     */
    private int pendingOp = 0;

    private int handle = 0;
    private String schema = "";
    private String table = "";
    private boolean distinct = false;
    private long limit = 0L;
    private long offset = 0L;
    private byte[] data = ByteConstants.DEFAULT_BYTES;
    private String filter = "";

    DeferredCall(CallTarget target, Object resource) {
        this.target = target;
        this.resource = resource;
    }

    void run() {
        int op = this.pendingOp;
        // Cleared before dispatch, so if the target call throws, no op stays pending but the
        // signal below is skipped.
        this.pendingOp = 0;
        switch (op) {
            case 0:
                break;
            case 1:
                this.target.acquire(this.handle);
                break;
            case 3:
                this.target.write(this.handle, this.offset, this.data);
                break;
            case 4:
                this.target.release(this.handle);
                break;
            case 2:
                this.target.query(this.schema, this.table, this.distinct, this.limit, this.filter);
                break;
        }
        // Reached for every op code that returns normally, including 0, so a waiter is signalled
        // even when nothing ran.
        SyncUtil.signal(this.resource);
    }

    boolean isIdle() {
        return (this.pendingOp == 0);
    }

    /**
     * No isIdle check is made, so preparing while an op is pending replaces that op.
     */
    void prepareHandle(int handle) {
        this.handle = handle;
        this.pendingOp = 1;
    }

    void prepareQuery(String schema, String table, boolean distinct, long limit, String filter) {
        this.schema = schema;
        this.table = table;
        this.distinct = distinct;
        this.limit = limit;
        this.filter = filter;
        this.pendingOp = 2;
    }

    void prepareWrite(int handle, long offset, byte[] data) {
        this.handle = handle;
        this.offset = offset;
        this.data = data;
        this.pendingOp = 3;
    }

    void prepareRelease(int handle) {
        this.handle = handle;
        this.pendingOp = 4;
    }
}
