/*
 * A WorkManager job that logs, then hands a Runnable to MainThreadHandler.targetPath which shows a
 * blocking dialog over the current activity held by ContextHolder. The dialog cannot be dismissed
 * by back or outside taps, and its one button ends the process. The job reports success as soon as
 * the Runnable is handed off, without waiting for the dialog or its result.
 */
package app.main.feature.update.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jh.qqttl.mi.R;

import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.sdk.base.runtime.context.ContextHolder;
import app.shared.text.codec.strings.AltStringDecoder;
import app.shared.text.codec.strings.StringDecoder;

public class UpdateDialogWorker extends Worker {

    public UpdateDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        AltStringDecoder.decode(new byte[]{}, 147);
    }

    /**
     * Static hop used by the Runnable so the call reaches this worker's showDialog with the
     * context taken from ContextHolder.
     */
    public static void show(UpdateDialogWorker worker, Context context) {
        worker.showDialog(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 187), AltStringDecoder.decode(new byte[]{}, 93));

        // The dialog is not built here but inside the Runnable, so any failure while showing it
        // does not change the Result returned below.
        MainThreadHandler.targetPath(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                show(UpdateDialogWorker.this, ContextHolder.getInstance().getContext());
            }
        });

        // Success is returned even when showDialog later finds no usable activity and shows
        // nothing.
        return Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {

        // A Dialog needs an activity window token, so the activity rather than the passed context
        // is its owner.
        Activity activity = ContextHolder.getInstance().getActivity();

        // With no activity, or one that is finishing or destroyed, the method returns silently and
        // no dialog appears.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            final Dialog dialog = new Dialog(activity, R.style.sx6);

            // Inflate the layout for the dialog
            LayoutInflater inflater = LayoutInflater.from(context);
            // Layout and text come from the passed context while the dialog is owned by the
            // activity, so both must resolve the same resources.
            View view = inflater.inflate(R.layout.p0g, null);

            TextView tvLife = view.findViewById(R.id.ue6);
            tvLife.setText(context.getString(R.string.j88));

            // Set a click listener for the button that exits the app
            View button = view.findViewById(R.id.u80);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float[] values = {0f, 1f, 300f}; // Define the values for the animation
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, values); // Animate the alpha property
                    animator.start(); // Start the animation
                    System.exit(0); // Terminate the app
                }
            });

            // Set the view to the dialog
            dialog.setContentView(view);

            // Set the dialog to be non-cancelable
            dialog.setCancelable(false);
            // With both cancel paths off, the button below is the only way out that this code
            // provides.
            dialog.setCanceledOnTouchOutside(false);

            // Show the dialog
            dialog.show();

            // Make the dialog window 80% of the screen width
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // The width is set after show because the window attributes are applied then, e.g. a
            // 1080 px wide screen gives 864 px.
            params.width = (int) (screenWidth * 0.8); // 80% of screen width
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // Height wraps the content
            window.setAttributes(params);
        }
    }
}
