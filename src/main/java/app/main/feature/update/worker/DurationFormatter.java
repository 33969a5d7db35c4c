/*
 * Turns a count of seconds into an hours, minutes and seconds string, joining the three numbers
 * with separator strings from the two decoders.
 */
package app.main.feature.update.worker;

import app.shared.text.codec.strings.AltStringDecoder;
import app.shared.text.codec.strings.StringDecoder;

public class DurationFormatter {

    // Splits a number of seconds into hours, minutes and seconds
    public static String format(int time) {
        int seconds = time % 3600;
        int hours = 0;
        int minutes;

        // Both branches give the same split, so 3725 gives 1 hour, 2 minutes and 5 seconds, and
        // 125 gives 0 hours, 2 minutes and 5 seconds; Java's remainder keeps the sign, so negative
        // input gives negative parts.
        if (time >= 3600) {
            hours = time / 3600;

            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds %= 60;
                    if (seconds == 0) {
                        seconds = 0;
                    }
                } else {
                    minutes = 0;
                }
            } else {
                seconds = 0;
                minutes = 0;
            }
        } else {
            minutes = time / 60;
            seconds = time % 60;

            if (seconds == 0) {
                seconds = 0;
            }
        }
        // Numbers are not zero-padded, so 65 becomes 0, 1 and 5 between the separators.
        return hours + AltStringDecoder.decode(new byte[]{}, 189) + minutes + StringDecoder.decode(new byte[]{}, 188) + seconds + AltStringDecoder.decode(new byte[]{}, 230);
    }
}
