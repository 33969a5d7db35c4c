/*
 * Holds three integer settings, each starting at 60, and an insertion-ordered string map, and
 * prints all four in toString; the LinkedHashMap makes the map print in the order its entries were
 * added.
 */
package app.ads.view.slot.net;

import java.util.LinkedHashMap;
import java.util.Map;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.StringTable;

public class HttpConfig {
    public int mode = 60;
    public Map<String, String> targetPath = new LinkedHashMap<String, String>();
    public int cacheFile = 60;
    public int getTemplateName = 60;

    @Override
    public String toString() {
        return StringTable.decode(new byte[]{}, 5) + this.mode + StringDecoder.decode(new byte[]{}, 72) + this.targetPath + StringDecoder.decode(new byte[]{}, 90) + this.cacheFile + StringTable.decode(new byte[]{}, 194) + this.getTemplateName + '}';
    }
}
