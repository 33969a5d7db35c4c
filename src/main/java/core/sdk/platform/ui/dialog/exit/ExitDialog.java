/*
 * Builds and shows the exit prompt for an activity, run as a task so it can be posted to a
 * handler. When the show flag is set, run() reads the controller's exit config and picks a path by
 * exit type: type 0 notifies ExitManager at once, and other types first look for a host-supplied
 * layout and hand it to the controller's custom dialog. Otherwise it builds a built-in dialog
 * whose left button reflects the update download state of the UpdateDownload callback. When the
 * flag is clear, run() schedules ExitWithoutPromptTask instead.
 */
package core.sdk.platform.ui.dialog.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.qqttl.mi.R;
import com.milevio.StatsReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import core.res.text.codec.impl.StringDecoder;
import core.res.text.codec.impl.TextDecoder;
import core.sdk.platform.support.display.DisplayUtil;
import core.sdk.platform.support.util.HandlerUtil;
import core.sdk.platform.support.util.PreferenceUtil;
import core.sdk.platform.ui.manager.ExitManager;
import Strings.app.exit.exit.dialog.listeners.ExitButtonClickListener;

public class ExitDialog implements Runnable{

    /**
     * The controller that the exit config is read from; run() asks it again each time rather than
     * using settings.
     */
    public final ExitController controller;
    public final boolean mIsShow;
    public final Activity activity;
    public final UpdateDownload callback;
    /**
     * Exit config captured once at construction and never refreshed, so it can differ from what
     * run() reads later.
     */
    public final ExitController.ExitConfig settings;
    public final ExitController hookTarget;
    /**
     * The button listeners receive this object as ExitDialog.this, so the final public fields set
     * here are what they can reach.
     */
    public ExitDialog(ExitController controller, boolean show, Activity activity, UpdateDownload callback){
        this.controller = controller;
        mIsShow = show;
        this.activity = activity;
        this.callback = callback;
        this.settings = ExitController.getExitConfig(controller);
        this.hookTarget = controller;
    }

    @Override
    public void run() {
        // With the flag clear, the else branch posts ExitWithoutPromptTask with a 2000 ms delay
        // instead of showing anything.
        if (mIsShow){
            if(ExitController.getExitConfig(controller) != null
                    && ExitController.getExitConfig(controller).getExitType()!=null) {
                // The exit type is stored as a string: "1" parses to 1, while a non-numeric value
                // makes parseInt throw NumberFormatException out of run().
                int exitType = Integer.parseInt(ExitController.getExitConfig(controller).getExitType());
                if (exitType == 0) {
                    ExitManager.getInstance().notifyExit(true);
                } else {
                    Resources resources = activity.getResources();
                    String packageName = activity.getPackageName();
                    int layoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 184), packageName);
                    // getIdentifier returns 0 when no resource matches, so a positive id means the
                    // host package supplies its own layout and the built-in dialog is skipped.
                    if (layoutId > 0) {
                        ExitController.showCustomDialog(controller, activity, layoutId, callback, exitType);
                    } else {
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tcb, null);
                        ImageView icon = linearLayout.findViewById(R.id.sl4);
                        TextView title = linearLayout.findViewById(R.id.tv_tittle);
                        TextView desc = linearLayout.findViewById(R.id.tv_desc);
                        TextView leftBtn = linearLayout.findViewById(R.id.tv_left_btn);
                        TextView rightBtn = linearLayout.findViewById(R.id.tv_right_btn);
                        ProgressBar progressBar = linearLayout.findViewById(R.id.tv_bar);
                        Dialog dialog = new Dialog(activity, R.style.eyo);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
                        // Back-key presses and outside touches cannot close the dialog, so it
                        // closes only through whatever its button listeners do.
                        dialog.setCancelable(false);
                        int width = DisplayUtil.dp2px(activity, 300.0F);
                        // keep the dialog within 90% of the screen width
                        if (dialog.getWindow() != null) {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // The width is shrunk only when it exceeds the full screen width. If
                            // dp2px gives 600 px on a 540 px screen, width becomes 9*540/10 = 486.
                            // A 500 px value on that screen stays 500.
                            if (width > displayMetrics.widthPixels) {
                                width = 9 * displayMetrics.widthPixels / 10;
                            }
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        dialog.setContentView(linearLayout, params);
                        icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                        title.setText(StringDecoder.decode(new byte[]{}, 240));
                        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
                        desc.setText(ExitController.getExitConfig(controller).getContent());
                        // Types 1 and 2 differ in preference key and listeners: type 2 passes the
                        // dialog itself to both listeners, while type 1's right button uses
                        // ExitButtonClickListener without it.
                        if (exitType == 1) {
                            String apkUrl = callback.getDownloadUrl();
                            String path = PreferenceUtil.getString(StringDecoder.decode(new byte[]{}, 192), apkUrl, "");
                            // The saved APK path is looked up by download URL. A missing entry or
                            // a deleted file counts as not downloaded, and the label then depends
                            // on whether a download is running. Otherwise the path is kept as the
                            // button's tag and the bar is filled.
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                if (callback.isDownloading()) {
                                    callback.setDownloaded(false);
                                    leftBtn.setText(TextDecoder.decode(new byte[]{}, 224));
                                } else {
                                    callback.setDownloaded(false);
                                    leftBtn.setText(StringDecoder.decode(new byte[]{}, 42));
                                }
                            } else {
                                callback.setDownloaded(true);
                                leftBtn.setText(TextDecoder.decode(new byte[]{}, 159));
                                leftBtn.setTag(path);
                                progressBar.setProgress(100);
                            }
                            leftBtn.setOnClickListener(new ActionClickListener(ExitDialog.this, leftBtn, title, progressBar, exitType));
                            rightBtn.setText(TextDecoder.decode(new byte[]{}, 194));
                            rightBtn.setOnClickListener(new ExitButtonClickListener(ExitDialog.this, exitType));
                        } else if (exitType == 2) {
                            String apkUrl = callback.getDownloadUrl();
                            String path = PreferenceUtil.getString(TextDecoder.decode(new byte[]{}, 169), apkUrl, "");
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                if (callback.isDownloading()) {
                                    callback.setDownloaded(false);
                                    leftBtn.setText(StringDecoder.decode(new byte[]{}, 156));
                                } else {
                                    callback.setDownloaded(false);
                                    leftBtn.setText(TextDecoder.decode(new byte[]{}, 165));
                                }
                            } else {
                                leftBtn.setText(TextDecoder.decode(new byte[]{}, 73));
                                progressBar.setProgress(100);
                                callback.setDownloaded(true);
                                leftBtn.setTag(path);
                            }
                            leftBtn.setOnClickListener(new ConfirmClickListener(ExitDialog.this, dialog, leftBtn, progressBar, exitType));
                            rightBtn.setText(StringDecoder.decode(new byte[]{}, 124));
                            rightBtn.setOnClickListener(new ApplyClickListener(ExitDialog.this, exitType, dialog));
                        } else {
                            // Any other exit type ends here: no dialog is shown, no stats event is
                            // sent, and ExitManager is not notified.
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // The event is reported with the numeric exit type before the dialog
                        // appears.
                        map.put(TextDecoder.decode(new byte[]{}, 64), exitType);
                        StatsReporter.reportEvent(TextDecoder.decode(new byte[]{}, 138), map);
                        dialog.show();
                        // The listener is attached after show(), which still works because it
                        // fires only on a later dismissal. Every dismissal, by either button, then
                        // ends in notifyExit(true).
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ExitManager.getInstance().notifyExit(true);
                            }
                        });
                    }
                }
            }
        } else {
            // try again later
            HandlerUtil.postDelayed(new ExitWithoutPromptTask(ExitDialog.this), 2000L);
        }
    }
}
