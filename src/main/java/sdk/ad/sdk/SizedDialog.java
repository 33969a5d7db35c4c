package sdk.ad.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog of the given layout and theme, its width and height in dp (negative: a layout constant). */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layout, int theme) {
        super(context, theme);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            float density = context.getResources().getDisplayMetrics().density;
            window.setLayout(size(widthDp, density), size(heightDp, density));
        }
    }

    private static int size(float dp, float density) {
        return dp < 0 ? (int) dp : (int) (dp * density + 0.5f);
    }
}
