/*
 * Checks how PayPopup chooses among the pay sub-channels kept in AdInfo's list. With none, it sets
 * the record's state to 1. With exactly one shown sub-channel, it hands the result straight to the
 * game through GameSdk. SubChannel is a minimal LaunchPrompt whose key and state come from its id,
 * and the list is cleared after each test.
 */
package com.n.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.GameSdk;
import com.k.w.LaunchPrompt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;

@RunWith(RobolectricTestRunner.class)
public class PayPopupTest {

    /** A shown pay sub-channel with the given id. */
    public static class SubChannel extends LaunchPrompt {
        /**
         * The id serves as both the key suffix and the state, so it shows up in the result sent to
         * the game.
         */
        private final int id;
        public SubChannel(int id) { this.id = id; }
        @Override public String getKey() { return "sub" + id; }
        @Override public int getState() { return id; }
        @Override public void render(Activity activity, PageRecord record) { }
    }

    /**
     * Returns a popup on which canShow has already been called with a freshly set-up activity.
     */
    private PayPopup shownPopup() {
        PayPopup popup = new PayPopup();
        popup.canShow(Robolectric.buildActivity(Activity.class).setup().get());
        return popup;
    }

    @After
    public void clearChannels() {
        AdInfo.getInstance().getTemplateName.clear();
    }

    @Test
    public void oneSubChannelGoesStraightToTheGameNoneReportsAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayPopup popup = shownPopup();
        PageRecord none = new PageRecord();
        popup.render(activity, none);
        // An empty sub-channel list leaves state 1 on the record.
        assertEquals(1, none.getState());

        SubChannel wallet = new SubChannel(10);
        wallet.canShow(activity);
        AdInfo.getInstance().getTemplateName.add(wallet);
        PageRecord one = new PageRecord();
        one.requestCode = 7;
        popup.render(activity, one);
        // The game receives notifyPayResult with request code 7, -1, the sub-channel's state 10
        // and two nulls.
        assertEquals(Arrays.asList("notifyPayResult", 7, -1, 10, null, null), GameSdk.last());
    }
}
