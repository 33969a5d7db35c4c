/*
 * Checks that the application's service lookup returns exactly one AdLoader, which is an
 * AdLoaderImpl, and that its calls reach the shared AdManager.
 */
package app.core.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jh.qqttl.mi.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.base.AdManager;
import sdk.common.base.core.ad.api.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderImplTest {

    @Test
    public void startListsTheLoaderAndItDrivesTheAdManager() {
        List<AdLoader> loaders = MainApplication.services(AdLoader.class);
        assertEquals(1, loaders.size());
        AdLoader loader = loaders.get(0);
        assertTrue(loader instanceof AdLoaderImpl);

        // setEnabled is reflected in AdManager.enabled, and the flag stays true across preload.
        loader.setEnabled(false);
        assertFalse(AdManager.getInstance().enabled);
        loader.setEnabled(true);
        loader.preload();
        assertTrue(AdManager.getInstance().enabled);
        // release leaves AdManager with no config.
        loader.release();
        assertEquals(null, AdManager.getInstance().config);
    }
}
