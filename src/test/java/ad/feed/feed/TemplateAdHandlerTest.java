/*
 * Checks that a template ad request renders the ad into a slot view of the shared container and
 * reports LOADED. It also checks that the slot is recorded under its id, and that the ad's close
 * click reports CLOSED, detaches the ad and drops the record.
 */
package ad.feed.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.qqttl.mi.R;
import com.xiaomi.ad.mediation.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.sdk.feed.base.TagContainers;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdHandlerTest {

    @Test
    public void templateAdRendersIntoItsContainerAndIsRemovedWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put(AdLoadInfo.KEY_SLOT_ID, "9");
        map.put(AdLoadInfo.KEY_EXTRA, "tp-1");
        TemplateAdHandler template = new TemplateAdHandler();
        // The listener keeps only the event names, in order, so the asserts below can compare
        // whole sequences.
        template.dispatch(new AdLoadInfo(map), (info, event, detail) -> events.add(event));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(AdListener.LOADED), events);
        // The shared container holds the slot view found by id, and the ad view is that slot's
        // first child.
        FrameLayout frame = TagContainers.getInstance().getContainer("");
        ViewGroup slot = frame.findViewById(R.id.rw8);
        MMAdView ad = (MMAdView) slot.getChildAt(0);
        assertEquals(slot, TemplateAdHandler.getAttributes(template).get(9));

        // No looper idle is needed: reporting CLOSED, detaching the ad and forgetting the slot all
        // happen inside the click.
        ad.close.performClick();
        assertEquals(Arrays.asList(AdListener.LOADED, AdListener.CLOSED), events);
        assertNull(ad.getParent());
        assertNull(TemplateAdHandler.getAttributes(template).get(9));
    }
}
