/*
 * Checks that ToastUtil.showToast shows a toast with the given text, read back through
 * Robolectric's ShadowToast.
 */
package app.ads.view.logging.toast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsTheTextAsAToast() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
