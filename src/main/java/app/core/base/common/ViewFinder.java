package app.core.base.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.base.runtime.context.ContextHolder;

/** Finds a view of the current activity by its id name. */
public final class ViewFinder {

    private static final ViewFinder INSTANCE = new ViewFinder();

    private ViewFinder() {
    }

    public static ViewFinder getInstance() {
        return INSTANCE;
    }

    /** The FrameLayout with that id name in the current activity, or null. */
    public FrameLayout findFrameLayout(String idName) {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
