/*
 * Handles the update button. If the button's tag names an existing file, it opens the package
 * installer on that file. Otherwise it starts one background download into the cache and shows
 * progress on the bar from the main thread. The tag carries the downloaded path between clicks,
 * and UpdateDownload's downloading flag keeps a second tap from starting a second download.
 * ConfirmClickListener reuses the same static method.
 */
package core.sdk.platform.ui.dialog.exit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.sdk.platform.support.util.PreferenceUtil;

/** The prompt's update button: installs a downloaded update, else downloads it with progress. */
public class ActionClickListener implements View.OnClickListener {
    public static final String PREFS = "exit_update";
    public final ExitDialog exitDialog;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    public final int exitType;

    public ActionClickListener(ExitDialog exitDialog, TextView button, TextView title, ProgressBar progressBar, int exitType) {
        this.exitDialog = exitDialog;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.exitType = exitType;
    }

    @Override
    public void onClick(View view) {
        installOrDownload(exitDialog, button, progressBar);
    }

    public static void installOrDownload(ExitDialog exitDialog, final TextView button, final ProgressBar progressBar) {
        final Activity activity = exitDialog.activity;
        final UpdateDownload update = exitDialog.callback;
        // The tag is set only after a successful download, so the first tap downloads and a later
        // tap installs; if the cached file has been removed, the tap falls through to a fresh
        // download.
        if (button.getTag() instanceof String && new File((String) button.getTag()).exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File((String) button.getTag())), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(install);
            return;
        }
        // downloading is set on the click thread and cleared in a task posted to the main thread,
        // so the check and the set happen on one thread.
        if (update.isDownloading()) {
            return;
        }
        update.downloading = true;
        final Handler main = new Handler(Looper.getMainLooper());
        // Uses a fixed name, so each download overwrites the earlier update.apk.
        final File file = new File(activity.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(update.getDownloadUrl()).openConnection();
                    // Is -1 when the server sends no length; progress then stays at 0 until
                    // success sets 100.
                    final int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Long arithmetic keeps done*100 from overflowing; for example, 4096 of
                        // 8192 bytes gives 50.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    // Success needs the stream to finish without an exception and a 200 status;
                    // any other status counts as failed even though bytes were written.
                    ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean downloaded = ok;
                // Posts the result back so the flag, preferences and views change on the main
                // thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        update.downloading = false;
                        update.setDownloaded(downloaded);
                        if (downloaded) {
                            // Records the file path under the download URL in the "exit_update"
                            // preferences file.
                            PreferenceUtil.putString(PREFS, update.getDownloadUrl(), file.getPath());
                            // The new tag sends the next tap to the install branch.
                            button.setTag(file.getPath());
                            progressBar.setProgress(100);
                        }
                    }
                });
            }
        }).start();
    }
}
