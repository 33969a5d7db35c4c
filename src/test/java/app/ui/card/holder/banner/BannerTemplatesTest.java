/*
 * Tests two banner templates built from an OverlayPanel. The message card is placed using margins
 * and a size read from the ad's extras. The strip widens a tagged host container while it is shown
 * and gives back the host's width when it is dismissed. Each test gets a new GameActivity whose
 * content frame is the parent the views attach to.
 */
package app.ui.card.holder.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.res.text.codec.StringPool;
import app.core.res.text.codec.Strings;
import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.TestPanels;

@RunWith(RobolectricTestRunner.class)
public class BannerTemplatesTest {

    private Activity activity;
    private ViewGroup content;
    /**
     * Every panel made by panel() shares this list, so assertions can check which views a template
     * passed to the layout listener.
     */
    private final List<View> registered = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * A 60 by 10 bitmap is enough for the templates; no test checks its pixels.
     */
    private OverlayPanel panel(AdInfo adInfo) {
        OverlayPanel panel = TestPanels.panel(adInfo, 60, 10, registered);
        return panel;
    }

    @Test
    public void messageCardStandsAtItsConfiguredPlaceAndClosesOnItsButton() {
        // the x/y/w/h settings keys are hidden strings: each is set the way the template reads it
        AdInfo adInfo = new AdInfo(3, "code", "", "", 1, "http://127.0.0.1/ad");
        // All four extras are 40. The assertions therefore only prove that the left margin and the
        // width take a configured value, not which key feeds which.
        adInfo.setExtra(Strings.decode(new byte[]{}, 54), "40");
        adInfo.setExtra(StringPool.decode(new byte[]{}, 206), "40");
        adInfo.setExtra(StringPool.decode(new byte[]{}, 227), "40");
        adInfo.setExtra(Strings.decode(new byte[]{}, 178), "40");
        final int[] closed = {0};
        MessageCardView card = new MessageCardView(activity, panel(adInfo));
        card.setOnCloseListener(() -> closed[0]++);
        card.display();

        assertSame(content, card.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        assertEquals(40, lp.leftMargin);
        assertEquals(40, lp.width);
        // The background view is passed to the layout listener, and checksum is the v49 container
        // holding exactly one child.
        assertTrue(registered.contains(card.bgView));
        assertSame(card.checksum, card.findViewById(R.id.v49));
        assertEquals(1, card.checksum.getChildCount());

        // The last child of the background view closes the card. Clicking it detaches the card and
        // calls the close listener once.
        card.bgView.getChildAt(card.bgView.getChildCount() - 1).performClick();
        assertNull(card.getParent());
        assertEquals(1, closed[0]);
    }

    @Test
    public void stripWidensTheHostContainerAndGivesItsWidthBackOnDismiss() {
        FrameLayout host = new FrameLayout(activity);
        // The strip finds the host by its tag, so the host is tagged and added to the content
        // frame before display.
        host.setTag(Strings.decode(new byte[]{}, 100));
        content.addView(host, new FrameLayout.LayoutParams(100, 50));

        BannerStripView strip = new BannerStripView(activity, panel(new AdInfo(4, "code", "", "", 7, "http://127.0.0.1/ad")));
        strip.display();
        // The expected width is six times an 80 dp height rounded to pixels. At density 1.0 that
        // is 80 × 6 = 480, and both the strip and the host take this width.
        int height = Math.round(80 * activity.getResources().getDisplayMetrics().density);
        assertEquals(height * 6, strip.getLayoutParams().width);
        assertEquals(height * 6, host.getLayoutParams().width);
        assertTrue(registered.contains(strip.checksum));

        // Clicking the label dismisses the strip: it leaves its parent, and the host goes back to
        // its earlier width of 100.
        strip.labelView.performClick();
        assertNull(strip.getParent());
        assertEquals(100, host.getLayoutParams().width);
    }

    @Test
    public void stripGivesAMatchParentHostItsWidthBackOnDismiss() {
        FrameLayout host = new FrameLayout(activity);
        host.setTag(Strings.decode(new byte[]{}, 100));
        // Checks that the saved width is put back even when it is the MATCH_PARENT constant (-1)
        // rather than a pixel size.
        content.addView(host, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));

        BannerStripView strip = new BannerStripView(activity, panel(new AdInfo(5, "code", "", "", 7, "http://127.0.0.1/ad")));
        strip.display();
        strip.labelView.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, host.getLayoutParams().width);
    }
}
