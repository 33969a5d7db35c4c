package app.ads.view.slot.task;

public abstract class Task implements Runnable {

    public TaskListener provider;
    public int value = 0;

    @Override
    public void run() {
        if (provider != null) provider.onStart(this);
        doWork();
        if (provider != null) provider.onEnd(this);
    }

    public abstract void doWork();

    /**
     * @param value value stored on the task, e.g. the submit time in seconds
     */
    public void mode(int value) {
        this.value = value;
    }

    /**
     * get the value stored on the task
     */
    public int getValue() {
        return value;
    }

}
