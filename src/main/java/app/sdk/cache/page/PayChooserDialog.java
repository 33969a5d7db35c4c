package app.sdk.cache.page;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

/**
 * The pay chooser's dialog: one button per pay sub-channel and a close mark; its title is the
 * request's key.
 */
public class PayChooserDialog extends Dialog {

    private int state;

    public PayChooserDialog(Context context, int resultCode, String key) {
        super(context);
        setContentView(R.layout.p11_pay_chooser);
        ((TextView) findViewById(R.id.p11_pay_title)).setText(key);
    }

    public void setPayClickListener(View.OnClickListener listener) {
        findViewById(R.id.p11_pay_primary).setOnClickListener(listener);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        findViewById(R.id.p11_pay_secondary).setOnClickListener(listener);
    }

    public void setState(int state) {
        this.state = state;
    }
}
