package core.sdk.platform.ui.manager;

import java.util.ArrayList;
import java.util.List;

/** Tells the game that the exit prompt is over (true) or was not shown (false). */
public class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();
    public final List<Boolean> notified = new ArrayList<>();
    public ExitListener listener;

    public interface ExitListener {
        void onExit(boolean prompted);
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void notifyExit(boolean prompted) {
        notified.add(prompted);
        if (listener != null) {
            listener.onExit(prompted);
        }
    }
}
