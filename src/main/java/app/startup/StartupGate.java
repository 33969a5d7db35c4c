/*
 * Coordinates app startup in two possible stages. init runs once: it loads the listed StartupTask
 * classes by reflection, then either runs stage 1 at once or runs stage 2 after 5000 ms. Each
 * stage run records its number and, if a FinishListener is set, posts its onFinish to the main
 * thread once. A listener set after a stage has run is told at once.
 */
package app.startup;

import java.util.ArrayList;
import java.util.List;

import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.Logger2;

public class StartupGate extends app.core.base.common.manager.BaseManager {
    /**
     * Class names read by loadAll; when the list is non-empty, init waits for the delayed stage
     * instead of running stage 1.
     */
    public static final List<String> classNames = new ArrayList<String>();
    public final List<StartupTask> tasks = new ArrayList<>();
    public boolean initialized = false;
    public FinishListener finishListener = null;
    /**
     * The last stage run, 0 until one runs; setFinishListener uses it to replay.
     */
    public int stageRun = 0;

    public static StartupGate getManager() {
        return (StartupGate) app.core.base.common.manager.BaseManager.getInstance(StartupGate.class);
    }

    static {
        // Runs once when the class loads; the result is discarded.
        app.base.base.common.common.StringCodec.decode(new byte[]{}, 10);
    }

    public final void loadAll() {
        for (String className : classNames) {
            loadTask(className);
        }
    }

    // Instantiates the named class if it is a StartupTask; keeps it only when enabled.
    public final boolean loadTask(String className) {
        if (className == null) return false;
        try {
            Class<?> clz = Class.forName(className);
            if (StartupTask.class.isAssignableFrom(clz)) {
                StartupTask task = (StartupTask) clz.newInstance();
                // A task that reports itself disabled is not kept, but the method still returns
                // true because the class was valid.
                if (task.isEnabled(app.sdk.base.runtime.context.ContextHolder.getInstance().getApplication())) tasks.add(task);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        // Guards against a second init, so tasks are loaded and a stage is scheduled only once.
        if (initialized) return;
        initialized = true;
        loadAll();
        if (classNames.size() > 0) {
            scheduleDelayed();
        } else {
            runStage(1);
        }
    }

    public void runStage(int stage) {
        stageRun = stage;
        String k = app.base.base.common.common.TextCodec.decode(new byte[]{}, 254) + stage;

        Logger2.getTemplateName(app.base.base.common.common.TextCodec.decode(new byte[]{}, 176), k);
        if (finishListener != null) {
            if (stage == 2) {
                Logger2.getTemplateName(app.base.base.common.common.StringCodec.decode(new byte[]{}, 227), app.base.base.common.common.StringCodec.decode(new byte[]{}, 232));
            }
            // The listener is cleared after it fires, so repeated stage runs call it at most once.
            MainThreadHandler.targetPath(new Runnable() {
                @Override
                public void run() {
                    if (finishListener != null) {
                        finishListener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    // Runs stage 2 after 5000 ms.
    public void scheduleDelayed() {
        MainThreadHandler.cacheFile(new Runnable() {
            @Override
            public void run() {
                runStage(2);
            }
        }, 5000L);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        // A listener set after a stage has run is called right away through a replay of that
        // stage.
        if (stageRun > 0) runStage(stageRun);
    }

    public interface Marker {
    }

    public interface FinishListener {
        void onFinish();
    }


}
