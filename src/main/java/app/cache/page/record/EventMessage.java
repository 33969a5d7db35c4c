/*
 * Keeps a monthly running amount in SharedPreferences and, before a new amount is added, decides
 * from a stored level whether to show a limit dialog. init must run before anything else: it opens
 * the named preferences, loads the saved amount and clears it if the month has changed. onRecord
 * adds the value of each accepted record to the amount and to a separate total, and saves the
 * time. When a shared UsageCounter exists, its count replaces the amount. showIfAllowed checks the
 * amount plus a requested value against per-level limits and passes the message to showDialog.
 */
package app.cache.page.record;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qqttl.mi.R;
import com.zennolia.ConfigReader;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.cache.core.base.record.CounterHolder;
import app.cache.core.base.record.tracker.UsageCounter;
import app.cache.core.base.util.DisplayHelper;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.util.Prefs;
import app.cache.core.main.settings.AppConfig;
import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.pay.channel.PageRecord;
import app.core.common.text.strings.StringPool;
import app.core.common.text.strings.StringTable;

public class EventMessage {
    /**
     * Stays null until init runs, and every other method reads through it, so calling them before
     * init throws NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means the level has not been loaded yet; showIfAllowed fills it once from Prefs and keeps
     * it after that.
     */
    public int targetPath = -1;
    /**
     * Amount for the current month, in units that the dialog divides by 100 to display.
     */
    public int cacheFile = 0;

    public void init(String str) {
        this.prefs = ContextHolder.getInstance().getActivity().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.cacheFile = this.prefs.getInt(StringTable.decode(new byte[]{}, 214), 0);
        // Runs after the load, so a value saved in an earlier month is cleared at once.
        checkMonthReset();
    }

    public boolean showIfAllowed(int i) {
        String configValue = ConfigReader.getConfigValue(StringTable.decode(new byte[]{}, 191));
        // Nothing is checked or shown unless the config value is present and differs from the
        // decoded string, or AppConfig is enabled.
        if ((configValue != null && !configValue.equalsIgnoreCase(StringPool.decode(new byte[]{}, 3))) || AppConfig.getInstance().isEnabled()) {
            try {
                UsageCounter counter = CounterHolder.counter;
                if (counter != null) {
                    // The shared counter wins over the locally kept amount; if reading it throws,
                    // the local value is used.
                    this.cacheFile = counter.getCount();
                }
            } catch (Throwable unused) {
            }
            if (this.targetPath == -1) {
                String key;
                String defaultValue;
                // The pref key and its default are chosen by whether another pref is empty, and
                // Integer.parseInt throws if the stored text is not a number.
                if (TextUtils.isEmpty(Prefs.getString(StringPool.decode(new byte[]{}, 199), ""))) {
                    key = StringPool.decode(new byte[]{}, 133);
                    defaultValue = StringTable.decode(new byte[]{}, 195);
                } else {
                    key = StringPool.decode(new byte[]{}, 51);
                    defaultValue = StringTable.decode(new byte[]{}, 168);
                }
                this.targetPath = Integer.parseInt(Prefs.getString(key, defaultValue));
            }
            String status = StringPool.decode(new byte[]{}, 82) + this.cacheFile + StringTable.decode(new byte[]{}, 8) + this.targetPath;
            Logger2.log(StringPool.decode(new byte[]{}, 209), status);
            int level = this.targetPath;
            String message;
            // Negative levels and levels 0..7 always show their fixed message and return true,
            // whatever the amount.
            if (level < 0) {
                message = StringTable.decode(new byte[]{}, 130);
            } else if (level < 8) {
                message = StringTable.decode(new byte[]{}, 101);
            } else if (level < 16) {
                // Levels 8..15 only show a message once the amount goes over the 20000 limit
                if (i <= 5000 && this.cacheFile + i <= 20000) {
                    return false;
                }
                int remaining = 20000 - this.cacheFile;
                // The amount can already be over the limit, and clamping stops a negative figure
                // from being shown.
                if (remaining < 0) {
                    remaining = 0;
                }
                // Converts to a value divided by 100 before formatting, so remaining 2000 becomes
                // 20.0.
                String amount = new DecimalFormat(StringTable.decode(new byte[]{}, 115)).format((remaining * 1.0f) / 100.0f);
                message = StringTable.decode(new byte[]{}, 155) + amount + StringPool.decode(new byte[]{}, 80);
            } else {
                // Levels 16..17 use the 40000 limit; higher levels show nothing
                if (level >= 18 || (i <= 10000 && this.cacheFile + i <= 40000)) {
                    return false;
                }
                int remaining = 40000 - this.cacheFile;
                if (remaining < 0) {
                    remaining = 0;
                }
                String amount = new DecimalFormat(StringPool.decode(new byte[]{}, 183)).format((remaining * 1.0f) / 100.0f);
                message = StringPool.decode(new byte[]{}, 168) + amount + StringPool.decode(new byte[]{}, 61);
            }
            showDialog(message);
            return true;
        }
        return false;
    }

    public int readCount() {
        return this.prefs.getInt(StringPool.decode(new byte[]{}, 142), 0);
    }

    public void checkMonthReset() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        // Turns year and month into one month index, so December of one year and January of the
        // next differ by exactly one.
        int i = calendar.get(1) * 12 + calendar.get(2);
        // A missing timestamp defaults to now, so nothing is reset until onRecord has saved a
        // time.
        calendar.setTimeInMillis(this.prefs.getLong(StringPool.decode(new byte[]{}, 209), currentTimeMillis));
        if (i != calendar.get(1) * 12 + calendar.get(2)) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putInt(StringTable.decode(new byte[]{}, 176), 0).apply();
            // The saved timestamp is not updated here; the next onRecord stores the new time.
            this.cacheFile = 0;
        }
    }

    public void onRecord(PageRecord pageRecord) {
        checkMonthReset();
        boolean accepted = true;
        // Only records with code 0 count; any other code is ignored completely.
        if (pageRecord.getCode() != 0) {
            accepted = false;
        }
        if (accepted) {
            addCount(pageRecord.getValue());
            SharedPreferences.Editor edit = this.prefs.edit();
            long currentTimeMillis = System.currentTimeMillis();
            // This time is what later checkMonthReset calls compare against.
            edit.putLong(StringTable.decode(new byte[]{}, 121), currentTimeMillis).apply();
            try {
                UsageCounter counter = CounterHolder.counter;
                if (counter != null) {
                    counter.add(pageRecord.getValue());
                    // Reads back the counter after adding, so the total there replaces the sum
                    // just made by addCount.
                    this.cacheFile = CounterHolder.counter.getCount();
                }
            } catch (Throwable unused) {
            }
        }
    }

    public int getCacheCount() {
        return this.cacheFile;
    }

    public void addCount(int i) {
        // Updates the monthly amount, saves it, and separately adds i to the running total that
        // readCount returns; that total is not cleared by checkMonthReset here.
        this.cacheFile += i;
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(StringTable.decode(new byte[]{}, 107), getCacheCount()).apply();
        SharedPreferences.Editor totalEdit = this.prefs.edit();
        totalEdit.putInt(StringPool.decode(new byte[]{}, 36), readCount() + i).apply();
    }

    public final void showDialog(final String str) {
        // The Dialog is built and shown inside the Runnable handed to
        // MainThreadHandler.targetPath, not on the calling thread.
        MainThreadHandler.targetPath(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ContextHolder.getInstance().getContext(), R.style.y_1);
                // Back can close the dialog, but a touch outside it cannot.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT, and gravity 17 is Gravity.CENTER.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ContextHolder.getInstance().getContext()).inflate(R.layout.fv_, null);
                TextView contentView = (TextView) linearLayout.findViewById(R.id.tv_content);
                TextView okView = (TextView) linearLayout.findViewById(R.id.tv_OK);
                int screenWidth = DisplayHelper.of(ContextHolder.getInstance().getContext()).getScreenWidth();
                // The content is four fifths of the screen width, for example 864 pixels on a
                // 1080-pixel screen.
                int i = screenWidth * 4;
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(i / 5, -2));
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                contentView.setText(str);
                dialog.show();
            }
        });
    }
}
