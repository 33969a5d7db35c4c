/*
 * Callback pair that is notified when a Task starts and when it ends.
 */
package app.ads.view.slot.task;

public interface TaskListener {

    void onStart(Task task);

    void onEnd(Task task);

}
