package ad.core.util.ui.view;

import android.view.View;
import android.view.ViewGroup;

/** Hands a created view on, detached from any former parent unless asked to keep it. */
public class ViewInflater {
    private static final ViewInflater INSTANCE = new ViewInflater();

    public static ViewInflater getInstance() {
        return INSTANCE;
    }

    public View createView(View view, boolean keepParent) {
        if (view != null && !keepParent && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
