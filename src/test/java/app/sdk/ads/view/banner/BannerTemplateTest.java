/*
 * Builds a framed template banner from an ad config and its extras, then checks how it places
 * itself in a FrameLayout. Its media container sits inside the logo layout and takes clicks, its
 * top margin comes from the extras, and tapping its label detaches it. A second case checks that a
 * template which would run past the screen bottom is cut so it ends exactly at the screen height.
 */
package app.sdk.ads.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class BannerTemplateTest {

    @Test
    public void templateBuildsFromAdDataPlacesItselfAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        // The ad data is built on the application context, and the view gets the activity when it
        // is created.
        AdConfig data = new AdConfig(RuntimeEnvironment.getApplication(), null);
        data.adInfo = new AdInfo(1, "banner-1", "banner", "", 0, "http://127.0.0.1/img.png");
        // The framed template is what makes the view build a media container inside the logo
        // layout.
        data.adInfo.setExtra("template", "framed");
        // the size and margin keys rest on hidden strings: one value answers them all
        data.adInfo.setExtra("", "40");

        // The screen lookup has to work before the view is built, since the view measures itself
        // against the screen.
        realScreen();
        PositionedBannerView view = new PositionedBannerView(activity, data);
        assertNotNull(view.mediaContainer);
        assertSame(view.logoLayout, view.mediaContainer.getParent());
        assertTrue(view.clickViews.contains(view.mediaContainer));

        // layoutView succeeds and leaves FrameLayout params on the view; the 40 from the extras
        // becomes the top margin and the label is visible.
        assertTrue(view.layoutView());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(40, lp.topMargin);
        assertEquals(View.VISIBLE, view.labelView.getVisibility());

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        // After being added to the content view, a click on the label removes the view from its
        // parent again.
        view.labelView.performClick();
        assertNull(view.getParent());
    }

    @Test
    public void aTemplateReachingBelowTheScreenIsCutToItsBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        AdConfig data = new AdConfig(RuntimeEnvironment.getApplication(), null);
        data.adInfo = new AdInfo(1, "banner-1", "banner", "", 0, "http://127.0.0.1/img.png");
        data.adInfo.setExtra("template", "framed");
        // Placed at the top with every size and margin extra at 300, the template would reach
        // below the screen.
        data.adInfo.setExtra("position", "top");
        data.adInfo.setExtra("", "300");
        // The returned height is what the bottom edge is compared with.
        int screenHeight = realScreen();

        PositionedBannerView view = new PositionedBannerView(activity, data);
        assertTrue(view.layoutView());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The width keeps the 300 from the extras.
        assertEquals(300, lp.width);
        // The height is cut so that top margin plus height equals the screen height.
        assertEquals(screenHeight, lp.topMargin + lp.height);
    }

    // the screen size is read through the window service under its hidden name
    private static int realScreen() {
        // The real window manager is registered again under the name the view asks for, then the
        // display height is read from resources.
        Application app = ContextHolder.getInstance().getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(app).setSystemService("", wm);
        return app.getResources().getDisplayMetrics().heightPixels;
    }
}
