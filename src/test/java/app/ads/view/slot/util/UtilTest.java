/*
 * Checks AppUtils resource-id lookup by name and type, the empty string for an absent meta-data
 * key, and division rounded to a set number of places.
 */
package app.ads.view.slot.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void resourceLookupMetadataAndRounding() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.uzp, AppUtils.getResId(context, "uzp", "layout"));
        // A null context gives 0 instead of throwing.
        assertEquals(0, AppUtils.getResId(null, "uzp", "layout"));
        assertEquals("", AppUtils.getMetaData(context, "no.such.key"));
        // 2/3 is 0.666…, which rounds to 0.67 at two places.
        assertEquals(0.67, AppUtils.divide(2, 3, 2), 0);
        // 1/8 is exactly 0.125, the tie case at two places, and it must come out as 0.13.
        assertEquals(0.13, AppUtils.divide(1, 8, 2), 0); // half up
    }
}
