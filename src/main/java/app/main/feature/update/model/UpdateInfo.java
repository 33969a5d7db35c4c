/*
 * Holds an update's download URL and log text in public mutable fields, with setters for both, a
 * getter for the log, and a toString that quotes each value after a decoded label.
 */
package app.main.feature.update.model;

import app.shared.text.codec.strings.AltStringDecoder;
import app.shared.text.codec.strings.StringDecoder;

public class UpdateInfo {

    public String url;
    public String updateLog;

    @Override
    public String toString() {
        // A null field prints as the text null instead of throwing.
        return StringDecoder.decode(new byte[]{}, 180) + url + '\'' +
                AltStringDecoder.decode(new byte[]{}, 161) + updateLog + '\'' +
                '}';
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
