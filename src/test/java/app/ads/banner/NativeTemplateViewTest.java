/*
 * Builds NativeTemplateView cards from OverlayPanels made by TestPanels and checks text binding,
 * the height picked by template type, attachment to the content frame, view registration and
 * release on close. Template 3 shows texts and a button, while template 9 wraps a supplied logo
 * view in a bare frame. The panel fields typeRef16, targetPath and patchUrl fill the checksum,
 * instance and bgView text views.
 */
package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.jh.qqttl.mi.GameActivity;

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
public class NativeTemplateViewTest {

    /**
     * Receives the views a panel registers for interaction, so the test can see which views a card
     * hands over.
     */
    private final List<View> registered = new ArrayList<>();

    private OverlayPanel panel(int templateType) {
        // The slot id is 30 plus the template type, so panel(3) has slot 33 and panel(9) slot 39.
        OverlayPanel panel = TestPanels.panel(new AdInfo(30 + templateType, "code", "", "", templateType, "http://127.0.0.1/ad"), 160, 100, registered);
        panel.typeRef16 = "Title";
        panel.targetPath = "Description";
        panel.patchUrl = "Play";
        return panel;
    }

    @Test
    public void templatesSizeThemselvesByTypeShowTheAdAndReleaseOnClose() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        float density = activity.getResources().getDisplayMetrics().density;

        NativeTemplateView card = new NativeTemplateView(activity, panel(3));
        assertEquals("Title", card.checksum.getText().toString());
        assertEquals("Description", card.instance.getText().toString());
        assertEquals("Play", card.bgView.getText().toString());
        assertEquals(View.VISIBLE, card.bgView.getVisibility());
        card.display();
        // Template 3 is 120 dp tall, rounded to pixels; at density 2.0 that is 240 px.
        assertEquals(Math.round(120 * density), card.getLayoutParams().height);
        assertSame(activity.findViewById(android.R.id.content), card.getParent());
        assertTrue(registered.contains(card));
        // The bitmap is taken before closing so its recycling can be checked afterwards.
        Bitmap copy = NativeTemplateView.getAdBitmap(card);
        // A click on logoLayout closes the card: it leaves its parent and the copied bitmap is
        // recycled.
        card.logoLayout.performClick();
        assertNull(card.getParent());
        assertTrue(copy.isRecycled());

        // templates 9 to 11: a bare frame with the ad's logo view and a close button, drawn by the SDK
        OverlayPanel framed = panel(9);
        // Framed templates need the panel's logoLayout set before construction; the card wraps it,
        // and its grandparent becomes contentLayout.
        framed.logoLayout = new View(activity);
        NativeTemplateView frame = new NativeTemplateView(activity, framed);
        assertSame(frame.contentLayout, ((View) framed.logoLayout.getParent()).getParent());
        frame.display();
        // The framed template is 50 dp tall, rounded to pixels.
        assertEquals(Math.round(50 * density), frame.getLayoutParams().height);
        assertSame(activity.findViewById(android.R.id.content), frame.getParent());
        // A second display leaves one entry in reports, so showing again does not report the ad
        // twice.
        frame.display();
        assertEquals(1, framed.adInfo.reports.size());
    }
}
