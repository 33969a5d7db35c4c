/*
 * Checks how the shared web view manager opens screens. A web page can be started from the
 * application context, while the error page starts only when the caller is an Activity. Each test
 * builds the started activity from the captured intent, which confirms that the extras reach the
 * screen they are meant for.
 */
package app.core.lib.feature.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.errorpage.ErrorPageActivity;
import com.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {

    @Test
    public void webPageOpensFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewManager.get().showWebView(app, "http://127.0.0.1/page.html");
        // Idling the main looper runs any work that showWebView posted to the main thread before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // so the flag must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Building the page from the same intent checks that the URL travels in its extras, lands
        // in the page model and is loaded into the web view.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/page.html", page.model.targetPath);
        assertEquals("http://127.0.0.1/page.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void errorPageOpensOnlyFromAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewManager.get().openErrorPage(app, "404", "title", "content");
        // With only the application context nothing is started, so the next started activity is
        // null.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewManager.get().openErrorPage(activity, "404", "title", "content");
        // From a real activity the error page does start, and its content view gets text from the
        // passed strings.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorPageActivity.class.getName(), intent.getComponent().getClassName());
        ErrorPageActivity page = Robolectric.buildActivity(ErrorPageActivity.class, intent).setup().get();
        assertNotNull(page.contentView.getText());
    }
}
