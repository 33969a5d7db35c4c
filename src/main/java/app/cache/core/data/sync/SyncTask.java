/*
 * A parameterless task with no result, invoked through its run method.
 */
package app.cache.core.data.sync;

public interface SyncTask {
    void run();
}
