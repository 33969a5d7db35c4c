/*
 * Tests how the OAID provider picks and keeps an id, and how each service proxy marshals its
 * calls. The provider is a singleton, so each provider test first clears its static instance by
 * reflection. A fake Binder answers transactions the way a generated stub does, so each proxy call
 * goes through a real Parcel round trip.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService;
import com.xiaomi.onetrack.util.oaid.aidl.MultiOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidLimitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OaidProviderTest {

    @Test
    public void oaidComesFromTheSystemSettingsAndIsKept() throws Exception {
        // Reset by reflection because a cached instance would otherwise carry over the id found by
        // an earlier test.
        Field instance = OaidProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With no setting stored the id is empty. Once the setting holds oaid-1 that value is
        // returned and then kept, so changing the setting to oaid-2 has no effect.
        assertEquals("", OaidProvider.getInstance().getOaid(context));
        Settings.Global.putString(context.getContentResolver(), "oaid", "oaid-1");
        assertEquals("oaid-1", OaidProvider.getInstance().getOaid(context));
        Settings.Global.putString(context.getContentResolver(), "oaid", "oaid-2");
        assertEquals("oaid-1", OaidProvider.getInstance().getOaid(context));
    }

    @Test
    public void anEmptySystemIdLeavesTheProviderUsable() throws Exception {
        Field instance = OaidProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowSystemProperties.override("", "1"); // the system id provider is there, its id is empty
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Both calls return null, so a second lookup after the empty result neither throws nor
        // gives a different value.
        assertNull(OaidProvider.getInstance().getOaid(context));
        assertNull(OaidProvider.getInstance().getOaid(context));
    }

    /** A service answering like a generated AIDL stub: booleans as 1/0, one code per method. */
    private static IBinder service(final int boolCode, final int oaidCode) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == boolCode) {
                    reply.writeInt(1);
                } else if (code == oaidCode) {
                    reply.writeString("remote-oaid");
                } else {
                    return false;
                }
                return true;
            }
        };
    }

    @Test
    public void proxiesTalkToTheirServices() {
        MultiOaidService multi = new MultiOaidService.MultiOaidServiceStub() {
            public String getOaid() { return "multi-oaid"; }
            public String getOaidFor(String pkg) { return pkg; }
            public String getVaid() { return ""; }
            public String getVaidFor(String pkg) { return ""; }
            public boolean isSupported() { return true; }
            public IBinder asBinder() { return this; }
        };
        // asInterface wraps the local stub in a distinct proxy, yet asBinder on that proxy gives
        // back the same stub object.
        MultiOaidService proxy = MultiOaidService.MultiOaidServiceStub.asInterface((IBinder) multi);
        assertNotSame(multi, proxy);
        assertSame(multi, proxy.asBinder());
        assertTrue(proxy.isSupported());
        assertEquals("multi-oaid", proxy.getOaid());
        assertEquals("pkg", proxy.getOaidFor("pkg"));

        // The supplier proxy uses code 2 for isSupported and code 3 for getOaid, the only two
        // codes this fake answers.
        OaidSupplierService supplier = new OaidSupplierService.Stub.Proxy(service(2, 3));
        assertTrue(supplier.isSupported());
        assertEquals("remote-oaid", supplier.getOaid());

        // The limit proxy uses code 2 for isEnabled and code 1 for getOaid.
        OaidLimitService limit = new OaidLimitService.OaidLimitServiceProxy(service(2, 1));
        assertTrue(limit.isEnabled());
        assertEquals("remote-oaid", limit.getOaid());

        // A bool code of -1 matches no transaction, so only getOaid's code 1 is answered.
        IOaidService remote = IOaidService.Stub.asInterface(service(-1, 1));
        assertEquals("remote-oaid", remote.getOaid());
        // Code 3 is answered, but nothing matches isSupported's code. The fake returns false for
        // that transaction and the proxy reports false.
        assertFalse(new OaidSupplierService.Stub.Proxy(service(-1, 3)).isSupported());
    }
}
