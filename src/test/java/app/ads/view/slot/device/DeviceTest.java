/*
 * Robolectric tests for two device helpers: the screen measurements of a freshly set-up activity,
 * and the way a downloaded file is handed to another app. Each test builds its own activity, so no
 * state carries over between them.
 */
package app.ads.view.slot.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void screenSizeAndSafeAreaOfAnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenSize size = DeviceUtils.getScreenSize(activity);
        assertTrue(size.width > 0 && size.height > 0);
        assertFalse(DeviceUtils.hasNotch(activity)); // no display cutout here
        // The visible window rect must span the full screen width, which holds only when the
        // activity has no cutout or side insets.
        assertEquals(size.width, DeviceUtils.getWindowVisibleRect(activity).width());
    }

    @Test
    public void downloadedFileOpensThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file goes in the external cache dir, and writing to it makes sure it exists on disk
        // before it is opened.
        File file = new File(activity.getExternalCacheDir(), "game.apk");
        try (FileWriter out = new FileWriter(file)) {
            out.write("apk");
        }
        FileOpener.openFile(activity, file);
        // Robolectric records the started intent instead of launching anything, so its URI and
        // flags can be checked. The URI must be a content URI whose authority equals the package
        // name, and read permission must be granted to the receiving app.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", started.getData().getScheme());
        assertEquals(activity.getPackageName(), started.getData().getAuthority());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
