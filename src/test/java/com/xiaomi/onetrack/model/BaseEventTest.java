/*
 * Tests event validity and the header JSON built for each event. An event is valid with a name, a
 * session id and a header from buildEventJson. Blanking the session or passing an empty JSON
 * object makes it invalid. A shared SequenceProvider shows how many sequence numbers the header
 * builds use.
 */
package com.xiaomi.onetrack.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.SequenceProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseEventTest {
    private final Configuration configuration =
            new Configuration("app", "ad-app", "", "", OneTrack.Mode.APP, false);

    @Test
    public void eventWithHeaderNameAndSessionIsValid() throws Exception {
        JSONObject header = BaseEvent.buildEventJson("launch", configuration, null,
                new SequenceProvider(), false, false);
        BaseEvent event = new BaseEvent.Builder().withEventName("launch")
                .withSessionId("s1").withProperties(header).withPriority(2).build();
        assertTrue(event.isValid());
        assertEquals(2, event.getPriority());

        event.setSessionId("");
        assertFalse(event.isValid());
        // An empty properties object lacks the header fields, so this event fails validation even
        // though it has a name and a session.
        assertFalse(new BaseEvent.Builder().withEventName("launch").withSessionId("s1")
                .withProperties(new JSONObject()).build().isValid());
    }

    /** The header's keys are hidden (""): each field overwrites the one before, the forced flag comes last. */
    @Test
    public void headerIsBuiltForForcedAndNormalEvents() throws Exception {
        SequenceProvider sequence = new SequenceProvider();
        assertEquals(true, BaseEvent.buildEventJson("e", configuration, name -> true, sequence, true, true).get(""));
        assertEquals(false, BaseEvent.buildEventJson("e", configuration, null, sequence, false, false).get(""));
        // After the two builds above, the shared provider hands out 3, so each build draws one
        // number from it.
        assertEquals(3, sequence.nextSequence());
    }
}
