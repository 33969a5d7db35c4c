/*
 * Measures play time in whole seconds between elapsed-realtime marks and adds it to totals held in
 * fields and in preferences. start sets the mark, and onResume calls accumulate. accumulate adds
 * the seconds since the mark to the session and running totals. It adds them to the day totals
 * only when the stored date matches today or the stored timestamp is under a day old, then moves
 * the mark to now.
 */
package app.core.init;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.base.util.util.EncodedStrings;
import app.base.base.util.util.Strings;
import app.ads.view.slot.util.Prefs;

public class PlayTimer {
    public long mode; // mark taken when timing starts, 0 until then
    public long path; // running total, stored
    public long readableDirectory; //today time
    public long sessionTime; // total counted by this instance
    public long getTemplateName; // counted within a day of the stored timestamp

    public void onPause() {

    }

    public void onResume() {
        this.accumulate();
    }

    public void stop() {
    }

    public boolean isStoredDateToday() {
        return Prefs.getString(Strings.decrypt(new byte[]{}, 15), "").equals(this.today());
    }

    // true when the stored timestamp lies within the last 24 hours
    public boolean isToday() {
        long elapsed = System.currentTimeMillis() - Prefs.getLong(Strings.decrypt(new byte[]{}, 180), 0L);
        // Example: a stored 1,000 ms and a current 86,401,000 ms give exactly 86,400,000, which
        // counts; a stored time at or after now gives false.
        return elapsed > 0L && elapsed <= 86400000L;
    }

    public final String today() {
        Locale locale = Locale.CHINA;
        String pattern = Strings.decrypt(new byte[]{}, 175);
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        long now = System.currentTimeMillis();
        return format.format(new Date(now));
    }

    public void start() {
        this.mode = DeviceInfo.getElapsedRealtime();
    }

    public void accumulate() {
        if (this.mode > 0L) {
            // A 2,700 ms gap adds 2 seconds, and the 700 ms remainder is lost because the mark is
            // reset below.
            long seconds = (DeviceInfo.getElapsedRealtime() - this.mode) / 1000L;
            if (seconds > 0L) {
                this.sessionTime += seconds;
                this.path += seconds;
                Prefs.putLong(Strings.decrypt(new byte[]{}, 246), this.path);
                if (this.isStoredDateToday()) {
                    this.readableDirectory += seconds;
                    Prefs.putLong(Strings.decrypt(new byte[]{}, 172), this.readableDirectory);
                }

                if (this.isToday()) {
                    this.getTemplateName += seconds;
                    Prefs.putLong(EncodedStrings.decrypt(new byte[]{}, 192), this.getTemplateName);
                }
            }

            // Moved even when less than a second passed, so no interval is counted twice.
            this.mode = DeviceInfo.getElapsedRealtime();
        }

    }

}
