/*
 * Shows a non-cancelable notice dialog with a single button as its only way out. Clicking the
 * button stores a preference value, sends a report through StatsReporter and dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;
import com.milevio.StatsReporter;

import app.ads.view.slot.util.Prefs;
import common.text.codec.decode.strings.StringCodec;
import common.text.codec.decode.strings.TextDecoder;

public class NoticeDialog extends Dialog {

    /**
     * init runs inside the constructor, so the content view is set before the dialog is first
     * shown.
     */
    public NoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public void init() {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.lpk, null);

        View locnotqstn = rootView.findViewById(R.id.vlt);
        locnotqstn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference is written and the report sent before dismiss, all in the same
                // click.
                Prefs.putString(TextDecoder.decode(new byte[]{}, 136), StringCodec.decode(new byte[]{}, 109));
                StatsReporter.reportDeviceInfo(StringCodec.decode(new byte[]{}, 34));

                dismiss();
            }
        });

        // Neither the back key nor a touch outside closes the dialog, so only the button can
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);

    }
}
