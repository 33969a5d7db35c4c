/*
 * A parameterless action with no result, invoked through its run method.
 */
package app.cache.core.data.sync;

public interface SyncAction {
	public void run();
}
