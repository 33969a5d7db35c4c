/*
 * Keeps one full-width, bottom-aligned FrameLayout per tag inside the content view of
 * ContextHolder's current activity.
 */
package ad.sdk.feed.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.sdk.base.runtime.context.ContextHolder;

/** One frame per ad tag at the bottom of the current activity's content, made on first use. */
public class TagContainers {
    private static final TagContainers INSTANCE = new TagContainers();
    private final Map<String, FrameLayout> containers = new HashMap<>();

    public static TagContainers getInstance() {
        return INSTANCE;
    }

    public FrameLayout getContainer(String tag) {
        FrameLayout frame = containers.get(tag);
        Activity activity = ContextHolder.getInstance().getActivity();
        // A cached frame is replaced when it belongs to a different activity, for example after
        // recreation; the new frame overwrites the old one in the map.
        if (frame == null || frame.getContext() != activity) {
            frame = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // WRAP_CONTENT height with bottom gravity keeps the frame only as tall as the ad,
            // pinned to the bottom of the screen.
            content.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            containers.put(tag, frame);
        }
        return frame;
    }
}
