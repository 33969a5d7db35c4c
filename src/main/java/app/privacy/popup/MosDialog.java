/*
 * Shows a non-cancelable TipDialog with a title, a message and one confirm button, sized to 80% of
 * screen width and lifted upward. Tapping confirm calls the optional ConfirmListener and then
 * closes the dialog.
 */
package app.privacy.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.privacy.NativeAdManager.ResourceIds;

public class MosDialog
{
    public Context context;

    /**
     * Has no setter, so it is assigned directly; when left null, confirm only dismisses.
     */
    public ConfirmListener callback;

    public interface ConfirmListener
    {
        void onConfirm();
    }

    public MosDialog(Context context)
    {
        this.context = context;
    }

    public void showDialog(String title, String content)
    {
        final TipDialog dialog = new TipDialog(context);
        TextView tv_title = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"mos_title"));
        TextView mos_info = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"mos_txtinfo"));
        TextView btn_enter = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"btn_enter"));
        // The views can be found before show() because TipDialog's constructor already set the
        // content view.
        dialog.show();
        tv_title.setText(title);
        mos_info.setHighlightColor(Color.TRANSPARENT);
        mos_info.setMovementMethod(LinkMovementMethod.getInstance());
        mos_info.setText(content);
        WindowManager m = ((WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE));
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // E.g. on a 1080 x 2340 display the dialog becomes 864 px wide and gets a y offset of -351
        // px, shifting it upward from its default position.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        btn_enter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (callback != null)
                    callback.onConfirm();
                //确定
                dialog.dismiss();
            }
        });
    }
}
