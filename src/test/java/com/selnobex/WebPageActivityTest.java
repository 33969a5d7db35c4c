/*
 * Checks WebPageActivity. open() registers a listener on the AdSource singleton that collects
 * every answer, puts the URL into the intent under a decoded key, and builds the activity through
 * setup. The first test finds the JavaScript bridge on the WebView and calls it with a decoded
 * value and then with other text. The second test shows that a missing URL finishes the activity.
 * tearDown removes the listener so later tests do not add to this list.
 */
package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ads.bridge.AdSource;
import app.core.core.text.text.NativeAdManager;
import app.core.core.text.text.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private final List<Boolean> answers = new ArrayList<>();

    private ActivityController<WebPageActivity> open(String url) {
        // answers::add collects each Boolean the activity hands on, in arrival order.
        AdSource.getInstance().setListener(answers::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 166), url);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        AdSource.getInstance().setListener(null);
    }

    @Test
    public void loadsThePageAndHandsThePageAnswerOn() {
        ActivityController<WebPageActivity> controller = open("http://127.0.0.1/policy.html");
        WebPageActivity activity = controller.get();
        // The shadow reports the URL the WebView was last asked to load.
        assertEquals("http://127.0.0.1/policy.html", shadowOf(activity.webView).getLastLoadedUrl());
        WebPageActivity.JsBridge bridge = (WebPageActivity.JsBridge)
                shadowOf(activity.webView).getJavascriptInterface(NativeAdManager.decode(new byte[]{}, 175));
        bridge.showDescription(NativeAdManager.decode(new byte[]{}, 184));
        // The decoded argument counts as agreement and sets agreed on the activity.
        assertTrue(activity.agreed);
        bridge.showDescription("something else");
        controller.pause();
        // After the two bridge calls and the pause, exactly three answers have been collected, and
        // only the first is true.
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void withoutAUrlItCloses() {
        assertTrue(open(null).get().isFinishing());
    }
}
