/*
 * Checks that NoticeDialog ignores the back key and closes only from its button, which also saves
 * a key in Prefs. MMKV is initialised first. The key is removed before the dialog opens, so the
 * final contains check proves the click wrote it.
 */
package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.view.slot.util.Prefs;
import common.text.codec.decode.strings.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void noticeStaysUntilItsButtonSavesTheAnswerAndCloses() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        MMKV.initialize(activity);
        String key = TextDecoder.decode(new byte[]{}, 136);
        Prefs.remove(key);

        NoticeDialog dialog = new NoticeDialog(activity, R.style.sx6);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.vlt).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Prefs.contains(key));
    }
}
