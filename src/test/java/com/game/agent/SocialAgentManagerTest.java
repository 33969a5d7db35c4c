/*
 * Runs SocialAgentManager through one agent's whole flow. The agent class is loaded by name
 * through a private method, then sign-in, a user-info update and a share each follow. After each
 * step the test idles the main looper and reads the last call GameSdk recorded, so work posted
 * there has run before the check.
 */
package com.game.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.sdk.GameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import sdk.util.util.internal.internal.NativeAdManager;
import sdk.util.util.internal.internal.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {

    @Test
    public void agentLoadedByNameSignsInSharesAndHandsResultsToTheGame() throws Exception {
        SocialAgentManager manager = SocialAgentManager.getInstance();
        // The config that names the agent classes rests on hidden keys; load the class the way it does.
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        // loadAgentClass is private, so setAccessible is what lets the reflective invoke succeed;
        // isInited(1) then confirms the agent registered under id 1.
        load.setAccessible(true);
        load.invoke(manager, "com.social.agent.LocalSocialAgent");
        assertTrue(manager.isInited(1));

        HashMap<String, String> account = new HashMap<>();
        account.put("uid", "u-42");
        manager.setUserInfo(1, account);
        manager.login(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> result = GameSdk.last();
        // The login result reaches the game as the method name, SOCIAL_LOGIN, agent id 1 and the
        // same account map given to setUserInfo.
        assertEquals(List.of("onSocialResult", GameSdk.SOCIAL_LOGIN, 1, account), result);
        // getLoginResult returns the stored account, so the uid set above reads back unchanged.
        assertEquals("u-42", manager.getLoginResult(1).get("uid"));

        manager.updateUserInfo(1, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameSdk.SOCIAL_USER_INFO, GameSdk.last().get(1));

        HashMap<String, String> share = new HashMap<>();
        share.put(NativeAdManager.decode(new byte[]{}, 0), "1");
        share.put(StringDecoder.decode(new byte[]{}, 224), "1");
        manager.share(share);
        shadowOf(Looper.getMainLooper()).idle();
        // A successful share reaches the game as onSocialMessage with SOCIAL_SHARE, agent id 1 and
        // the text "shared".
        assertEquals(List.of("onSocialMessage", GameSdk.SOCIAL_SHARE, 1, "shared"), GameSdk.last());
    }
}
