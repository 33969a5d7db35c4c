/*
 * Checks that NativeDispatchProxy keeps native data in the object held by its mode field. Data put
 * under id 11 reads back through the proxy and straight from that dispatcher, and is gone after
 * removal. It also checks that AdRequest.load refuses the query "placement=p1&path=/a" and leaves
 * getTargetPath as an empty string.
 */
package adsdk.core.ads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeDispatchProxyTest {

    @Test
    public void proxyKeepsNativeDataInTheDispatcher() {
        NativeDispatchProxy proxy = NativeDispatchProxy.getInstance();
        app.ui.card.holder.OverlayPanel data = new app.ui.card.holder.OverlayPanel();
        proxy.putData(11, data);
        assertEquals(data, proxy.getNativeData(11));
        assertEquals(data, proxy.mode.getNativeDataById(11));
        proxy.removeData(11);
        assertNull(proxy.getNativeData(11));
    }

    @Test
    public void requestWithoutItsKeyIsRefused() {
        AdRequest request = new AdRequest();
        assertFalse(request.load("placement=p1&path=/a"));
        assertEquals("", request.getTargetPath());
    }
}
