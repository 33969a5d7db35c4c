/*
 * On each run, asks ActivityManager for the running processes and records in foreground whether
 * this process is at foreground importance. Whoever schedules it passes the ScheduledFuture to
 * setFuture, so that cancelFuture can stop the polling later.
 */
package app.config.xml;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.sdk.base.runtime.context.ContextHolder;

/** Polled while signing in: notes whether the app's process is in the foreground. */
public class ForegroundAppMonitor implements Runnable {

    /**
     * Volatile because the scheduler thread writes it while other threads read it.
     */
    public volatile boolean foreground;
    private ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    /**
     * Does nothing before setFuture has been called; the flag decides whether a run already in
     * progress is interrupted.
     */
    public void cancelFuture(boolean interrupt) {
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        Context context = ContextHolder.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list leaves found false, so foreground becomes
        // false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        boolean found = false;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only the entry with this process's pid counts, and only at
                // IMPORTANCE_FOREGROUND.
                if (p.pid == android.os.Process.myPid()
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    found = true;
                }
            }
        }
        foreground = found;
    }
}
