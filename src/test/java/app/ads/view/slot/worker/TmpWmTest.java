package app.ads.view.slot.worker;

import static org.junit.Assert.assertNotNull;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpWmTest {
    @Test
    public void wm() {
        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()));
        try {
            StringDecoder.getInstance(RuntimeEnvironment.getApplication()).schedule(new StringDecoder.NativeAdManager("http://127.0.0.1:1/a/b.apk"));
        } catch (Throwable t) { t.printStackTrace(); throw t; }
    }
}
