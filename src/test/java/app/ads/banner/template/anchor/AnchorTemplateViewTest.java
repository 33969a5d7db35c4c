/*
 * Builds an AnchorTemplateView from a panel whose extra config is an empty JSON object and checks
 * the layout after display. The v49 box (instance) receives the n32 image and the logo layout, and
 * the card is attached to the content frame. bgView and labelView are registered, and close
 * detaches the card.
 */
package app.ads.banner.template.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.strings.codec.impl.TextDecoder;
import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.TestPanels;

@RunWith(RobolectricTestRunner.class)
public class AnchorTemplateViewTest {

    @Test
    public void anchorTemplateBuildsItsBoxesRegistersThemAndCloses() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        AdInfo adInfo = new AdInfo(5, "code", "", "", 1, "http://127.0.0.1/ad");
        // the config key is a hidden string: set the way the template reads it
        adInfo.setExtra(TextDecoder.decode(new byte[]{}, 158), "{}");
        final List<View> registered = new ArrayList<>();
        // A 20 by 20 panel; registered receives the views the template registers.
        OverlayPanel panel = TestPanels.panel(adInfo, 20, 20, registered);

        AnchorTemplateView view = new AnchorTemplateView(activity, panel);
        // Before display, instance is the v49 view from the inflated layout.
        assertSame(view.instance, view.findViewById(R.id.v49));
        // display moves n32 under instance, attaches the card to content, registers bgView and
        // labelView and fills logoLayout.
        view.display();
        assertSame(view.instance, view.findViewById(R.id.n32).getParent());
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertTrue(registered.contains(view.bgView));
        assertTrue(registered.contains(view.labelView));
        assertSame(view.instance, view.logoLayout.getParent());
        assertTrue(view.logoLayout.getChildCount() > 0);

        // close removes the card from its parent.
        view.close();
        assertNull(view.getParent());
    }
}
