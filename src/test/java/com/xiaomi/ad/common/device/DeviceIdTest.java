/*
 * Checks how an OAID is read from and saved to shared preferences whose file name and keys come
 * from TextDecoder. A saved value is what DeviceIdUtil.getOaid returns. OaidSource without a
 * system provider gives null and stores an answer from StringDecoder. tearDown clears
 * DeviceIdHelper's static instance so each test builds a fresh one.
 */
package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.util.DeviceIdUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences saved() {
        return context.getSharedPreferences(TextDecoder.mode(new byte[]{}, 20), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        DeviceIdHelper.instance = null;
    }

    @Test
    public void theSavedIdIsReadBeforeTheSystemProvider() {
        // commit writes synchronously, so the value is stored before getOaid reads it.
        saved().edit().putString(TextDecoder.mode(new byte[]{}, 27), "oaid-1").commit();
        assertEquals("oaid-1", DeviceIdUtil.getOaid(context));
    }

    @Test
    public void withoutTheSystemProviderItsAnswerIsSavedAndNoIdIsGiven() {
        // A null id here is the normal result when the system provider is absent.
        assertNull(new OaidSource().getId(context));
        assertEquals(StringDecoder.mode(new byte[]{}, 82), saved().getString(TextDecoder.mode(new byte[]{}, 243), null));
    }
}
