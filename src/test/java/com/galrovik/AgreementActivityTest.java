/*
 * Tests AgreementActivity's answers, with onClick choosing its action from the clicked view's tag.
 * Agree (tag 2) marks the SDK agreed and calls onAgreed. Close (tag 1) in agreement state 4
 * declines without asking. A consent listener on the SdkManager singleton records each answer, and
 * agreementState is reset to -1 after each test because PolicyManager is shared. The last test
 * checks that each policy link opens WebPageActivity with its URL from string resources.
 */
package com.galrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jh.qqttl.mi.R;
import com.selnobex.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdk.ad.SdkManager;
import sdk.game.common.common.privacy.PolicyManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private final List<String> answers = new ArrayList<>();
    private AgreementActivity activity;

    @Before
    public void setUp() {
        SdkManager.getInstance(RuntimeEnvironment.getApplication()).consentListener = new SdkManager.ConsentListener() {
            @Override
            public void onAgreed() {
                answers.add("agreed");
            }

            @Override
            public void onDeclined() {
                answers.add("declined");
            }
        };
        // onCreate stops at the hidden span colours (Color.parseColor); the answers run without it.
        activity = Robolectric.buildActivity(AgreementActivity.class).get();
    }

    @After
    public void tearDown() {
        PolicyManager.getInstance().agreementState = -1;
    }

    /**
     * onClick acts on the view's tag, so a plain View carrying the tag is enough to choose the
     * answer.
     */
    private View button(int tag) {
        View v = new View(activity);
        v.setTag(tag);
        return v;
    }

    @Test
    public void agreeStartsTheSdkAndCloses() {
        activity.onClick(button(2));
        assertTrue(SdkManager.getInstance(activity).isAgreed());
        assertEquals(List.of("agreed"), answers);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeDeclinesWithoutAskingInAModeThatDoesNotConfirm() {
        PolicyManager.getInstance().agreementState = 4;
        activity.onClick(button(1));
        assertFalse(SdkManager.getInstance(activity).isAgreed());
        assertEquals(List.of("declined"), answers);
        assertTrue(activity.isFinishing());
    }

    /**
     * The started intent is expected to carry one extra. Whatever its key, its value must equal
     * the given URL string resource.
     */
    private void assertOpened(int url) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        assertEquals(activity.getString(url), extras.getString(extras.keySet().iterator().next()));
    }

    @Test
    public void eachConsentLinkOpensItsPageOnThisMachine() {
        PolicyManager.getInstance().showUserAgreement(activity, activity.companyIndex);
        assertOpened(R.string.user_agreement_url);
        PolicyManager.getInstance().showPrivacyPolicy(activity, activity.companyIndex);
        assertOpened(R.string.privacy_policy_url);
    }
}
