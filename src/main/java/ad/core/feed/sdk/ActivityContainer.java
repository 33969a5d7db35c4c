/*
 * Implements three host interfaces with one behavior: every add, show or attach call places the
 * view in the current activity's content frame, and does nothing when there is no current
 * activity.
 */
package ad.core.feed.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sdk.base.runtime.context.ContextHolder;

/** The program's host for ad views: the current activity's content frame. */
public class ActivityContainer implements AdCallback, ad.core.ads.api.AdCallback, ad.mediation.agent.base.ActivityProvider {

    @Override
    public Activity getActivity() {
        return ContextHolder.getInstance().getActivity();
    }

    @Override
    public void addView(View view, String position) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params fills the frame with MATCH_PARENT in both directions; a
        // view that has params keeps them.
        content.addView(view, params != null ? params : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showView(View view, String position) {
        addView(view, position);
    }

    @Override
    public void attachView(View view, String position) {
        addView(view, position);
    }
}
