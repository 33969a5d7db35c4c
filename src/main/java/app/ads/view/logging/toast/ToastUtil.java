package app.ads.view.logging.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 简单封装
 */
public class ToastUtil {

    /**
     * @param context  上下文
     * @param findById 要显示的text
     */
    public static void showToast(Context context, String findById) {
        Toast.makeText(context, findById, Toast.LENGTH_SHORT).show();
    }

}
