package app.ui.card.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.base.runtime.context.ContextHolder;

/** The host game's screen as the ad views see it: its containers are found by their tag. */
public class HostScreen {

    private static final HostScreen host = new HostScreen();

    public static HostScreen getHost() {
        return host;
    }

    public ViewGroup findParent(String name) {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(name);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
