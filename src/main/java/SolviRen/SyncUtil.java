package SolviRen;

/**
 * Thread hand-over helpers.
 */
class SyncUtil {

    /**
     * Wakes every thread waiting on the resource; a null resource is ignored.
     */
    public static void signal(Object resource) {
        if (resource != null) {
            // notifyAll needs the monitor held, or it throws IllegalMonitorStateException.
            synchronized (resource) {
                resource.notifyAll();
            }
        }
    }
}
