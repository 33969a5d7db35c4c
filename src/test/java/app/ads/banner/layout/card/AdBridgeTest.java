/*
 * Checks that an AdBridge card binds the panel's title and button texts in its bottom bar. It also
 * checks that display fills its media box with a background copy, a mask and the image. Release is
 * expected to detach the card, recycle the copy and clear the panel's bitmap.
 */
package app.ads.banner.layout.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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
public class AdBridgeTest {

    @Test
    public void cardShowsTheAdTextsAndImageOverAMaskAndReleasesIt() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        final List<View> registered = new ArrayList<>();
        // A 300 by 200 panel of template type 1 with slot 6; registered receives the views the
        // card registers.
        OverlayPanel panel = TestPanels.panel(new AdInfo(6, "code", "", "", 1, "http://127.0.0.1/ad"), 300, 200, registered);
        panel.typeRef16 = "Title";
        panel.targetPath = "Description";
        panel.patchUrl = "Install";

        AdBridge card = new AdBridge(activity, panel);
        // the bottom bar's texts stand inside the card, where its binder looks for them
        TextView button = card.findViewById(R.id.tv_btn);
        assertSame(card.getBottomView(), button.getParent());
        assertEquals("Title", ((TextView) card.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Install", button.getText().toString());
        card.display();
        // background copy, mask and the image itself stand in the media box
        ViewGroup media = card.findViewById(R.id.c49);
        // The media box holds exactly three children after display, in drawing order, so the image
        // view n32 is last at index 2.
        assertEquals(3, media.getChildCount());
        assertSame(media.getChildAt(2), card.findViewById(R.id.n32));
        // The background bitmap is kept before release so its recycling can be checked.
        Bitmap background = AdBridge.getBgView(card);
        // The button is among the registered views, so clicks on it reach the ad.
        assertTrue(registered.contains(button));
        // release detaches the card, recycles the background copy and sets the panel's bitmap to
        // null.
        card.release();
        assertNull(card.getParent());
        assertTrue(background.isRecycled());
        assertNull(panel.getBitmap());
    }
}
