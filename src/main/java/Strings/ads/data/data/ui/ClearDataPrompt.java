/*
 * Shows two chained dark-themed alert dialogs: the positive button of showUpdateDialog opens
 * showExitDialog, and the exit dialog's positive button clears the app's data, runs a command
 * built from a decoded string and the package name, finishes the activity and ends the process.
 * Titles and messages come from app resources; button labels come from decoder calls.
 */
package Strings.ads.data.data.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jh.qqttl.mi.R;

import java.io.IOException;

import Strings.ads.data.core.provider.AppDataCleaner;
import Strings.data.data.core.core.StringDecoder;
import Strings.data.data.core.core.TextDecoder;

public class ClearDataPrompt {

    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.dns));
        // The resource string is used as a format with one argument, the app label between two
        // decoded strings, and the result is then parsed as HTML.
        String msg = String.format(activity.getResources().getString(R.string.y_g),
                StringDecoder.decode
                        (new byte[]{}, 209) + AppLabel.getInstance().getDisplayText() + StringDecoder.decode
                        (new byte[]{}, 6)
        );
        builder.setMessage(Html.fromHtml(msg));

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height in pixels is read before the dialog is built and is used only for the
        // window size set after show().
        int height = dm.heightPixels;

        builder.setPositiveButton(TextDecoder.decode
                (new byte[]{}, 66), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The wipe runs before the command, and a failure to start the command is only
                // printed, so the data is cleared and the app still exits either way.
                AppDataCleaner.clearAppData(activity.getApplicationContext());

                try {
                    Runtime.getRuntime().exec(StringDecoder.decode
                            (new byte[]{}, 45) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton(StringDecoder.decode
                (new byte[]{}, 64), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Full width; height derived from a quarter of the screen height, scaled by density
        alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dpToPx(activity, height / 4.0f));
    }

    public static int dpToPx(Context context, float dp) {
        // Multiplies by density and adds 0.5 before the int cast to round: a 1920-pixel screen
        // passes 480, which at density 3 gives 1440.5 and so 1440.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.ga4));
        builder.setMessage(activity.getResources().getString(R.string.xc_));

        builder.setPositiveButton(TextDecoder.decode
                (new byte[]{}, 24), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the update prompt leads straight into the exit prompt and its data
                // wipe.
                showExitDialog(activity);
            }
        });
        builder.setNegativeButton(TextDecoder.decode
                (new byte[]{}, 157), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
