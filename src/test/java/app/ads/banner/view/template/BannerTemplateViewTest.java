/*
 * Builds a bottom BannerTemplateView and checks its texts and its display. Display fills the label
 * and image boxes, sets a 100 dp height, registers the button and starts the button animation. A
 * click on the l5g icon is expected to detach the banner, stop the animation and recycle the image
 * copy.
 */
package app.ads.banner.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.TestPanels;

@RunWith(RobolectricTestRunner.class)
public class BannerTemplateViewTest {

    @Test
    public void bottomBannerShowsTheAdWobblesItsButtonAndClosesOnItsIcon() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        final List<View> registered = new ArrayList<>();
        // A 160 by 90 panel of template type 1 with slot 12.
        OverlayPanel panel = TestPanels.panel(new AdInfo(12, "code", "", "", 1, "http://127.0.0.1/ad"), 160, 90, registered);
        panel.typeRef16 = "Title";
        panel.lastSyncTime = "Get";
        // The panel fields typeRef16, lastSyncTime and mode fill the bmf view, bgView and
        // title_text respectively.
        panel.mode = "Caption";

        BannerTemplateView banner = new BannerTemplateView(activity, panel);
        assertEquals("Title", ((TextView) banner.findViewById(R.id.bmf)).getText().toString());
        assertEquals("Get", banner.bgView.getText().toString());
        assertEquals("Caption", ((TextView) banner.findViewById(R.id.title_text)).getText().toString());

        banner.display();
        // labelView is filled only by display.
        assertTrue(banner.labelView.getChildCount() > 0);
        // image copy under the mask, then the image itself
        assertEquals(3, banner.logoLayout.getChildCount());
        // The expected height is 100 dp converted with the screen density and rounded.
        int height = Math.round(100 * activity.getResources().getDisplayMetrics().density);
        assertEquals(height, banner.getLayoutParams().height);
        assertTrue(registered.contains(banner.bgView));
        // The button animation starts on display; the close click is expected to stop it.
        assertTrue(banner.adAnimator.isStarted());

        // Kept before closing so its recycling can be checked.
        Bitmap copy = BannerTemplateView.getBitmap(banner);
        banner.findViewById(R.id.l5g).performClick();
        assertNull(banner.getParent());
        assertFalse(banner.adAnimator.isStarted());
        assertTrue(copy.isRecycled());
    }
}
