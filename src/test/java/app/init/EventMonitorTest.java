/*
 * Checks that the event monitor raises a per-slot display count in MMKV storage for an event it
 * was told to watch, and passes that event to its listener. An unlisted name and a null map change
 * neither the count nor what the listener heard.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import app.ads.ads.nativead.nativead.Strings;


@RunWith(RobolectricTestRunner.class)
public class EventMonitorTest {

    // The counted event's name and the map keys are hidden strings: the test reads them the same way.
    private static final String EVENT = Strings.decode(new byte[]{}, 225);

    @Test
    public void countedEventRaisesTheDisplayCountAndReachesTheListener() {
        // MMKV has to be initialized before the monitor reads or writes counts.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        EventMonitor monitor = EventMonitor.getInstance();
        final List<String> heard = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        names.add(EVENT);
        // Only names in this list are counted and passed on.
        monitor.putList(names);
        monitor.registerListener(new EventMonitor.AppointEventListener() {
            @Override
            public void onItem(String tag, HashMap<String, String> map) {
                heard.add(tag);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put(app.ads.ads.nativead.nativead.StringDecoder.decode(new byte[]{}, 234), "slot-7");

        // Comparing against the starting value keeps the check valid if this slot already has a
        // stored count.
        int before = monitor.getIntValue("slot-7");
        monitor.putMap(EVENT, map);
        assertTrue(monitor.getIntValue("slot-7") > before);
        assertEquals(1, heard.size());

        int after = monitor.getIntValue("slot-7");
        // An unlisted name and a listed name with a null map are both ignored.
        monitor.putMap(EVENT + "-other", map);
        monitor.putMap(EVENT, null);
        assertEquals(after, monitor.getIntValue("slot-7"));
        assertEquals(1, heard.size());
    }
}
