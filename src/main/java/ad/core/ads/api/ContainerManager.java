package ad.core.ads.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.base.runtime.context.ContextHolder;

/** Where a splash without a host goes: the current activity's content frame. */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public ViewGroup attach(String position) {
        Activity activity = ContextHolder.getInstance().getActivity();
        return activity.findViewById(android.R.id.content);
    }
}
