/*
 * Counts one kind of ad event in Prefs and notifies a listener. trackEvent is the entry point:
 * only when the key equals a fixed constant and the map is non-null does it run both counters. It
 * then calls listener.onItem if eventNames holds that key. Each counter reads an int stored under
 * a prefix plus the map's name entry, adds one and writes it back. eventNames and listener live on
 * the lazily created singleton and are set through EventMonitor.
 */
package app.init;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.ads.nativead.nativead.StringDecoder;
import app.ads.ads.nativead.nativead.Strings;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.util.Prefs;

// 广告事件统计：按广告源计数，并在事件名已注册时回调 listener
public class AdEventCounter {

    public static AdEventCounter instance;
    public EventMonitor.AppointEventListener listener;
    public ArrayList<String> eventNames;


    public static AdEventCounter getInstance() {
        if (instance == null) {
            instance = new AdEventCounter();
        }
        return instance;
    }



    // 仅在列表非空时替换事件名
    public void setEventNames(ArrayList<String> eventNames) {
        Logger2.log(Strings.decode(new byte[]{}, 239), Strings.decode(new byte[]{}, 202) + eventNames);
        // A null or empty list is ignored, so names once set can't be cleared here.
        if(eventNames != null && eventNames.size() > 0){
            this.eventNames=eventNames;
        }
    }


    // 提供 listener 的接口方法
    public void setListener(EventMonitor.AppointEventListener listener) {
        Logger2.log(Strings.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 125) + listener);
        // Null is ignored, so a listener once set can't be removed.
        if(listener != null){
            this.listener=listener;
        }
    }




    //具备 自计数功能
    public final void countEvent(HashMap<String, String> map) {
        Logger2.log(Strings.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 76) + map);

        // 读
        String nameKey = map.get(StringDecoder.decode(new byte[]{}, 234));
        // The read key and the write key come from separate decode calls, so counts only add up
        // when both give the same prefix. For example, a stored 4 becomes 5, and a map without the
        // name entry uses the suffix "null".
        int pv = Prefs.getInt(Strings.decode(new byte[]{}, 128) +nameKey, 0);

        //自计数
        pv=pv+1;

        // 写
        Prefs.putInt(Strings.decode(new byte[]{}, 63) +nameKey, pv);

    }




    //具备 自计数功能
    public final void countIfPresent(HashMap<String, String> map) {

        Logger2.log(StringDecoder.decode(new byte[]{}, 1), Strings.decode(new byte[]{}, 186) + map);

        // 读
        String nameKey = map.get(StringDecoder.decode(new byte[]{}, 127));
        String tid = map.get(StringDecoder.decode(new byte[]{}, 70));
        // 标识非空且不等于该常量时才计数
        if (!TextUtils.isEmpty(tid) && !Strings.decode(new byte[]{}, 186).equals(tid)) {

            // 读
            int pv = Prefs.getInt(Strings.decode(new byte[]{}, 235) +nameKey, 0);

            //自计数
            pv=pv+1;

            // 写
            Prefs.putInt(Strings.decode(new byte[]{}, 106) +nameKey, pv);
        }


    }



    // 仅对指定事件且 map 非空时计数；事件名已注册时回调 listener
    public void trackEvent(String key,HashMap<String, String> map) {
        Logger2.log(Strings.decode(new byte[]{}, 123), Strings.decode(new byte[]{}, 5) + key +
                StringDecoder.decode(new byte[]{}, 4) + map);
        // The constant-first equals makes a null key simply not match.
        if(Strings.decode(new byte[]{}, 225).equals(key)){
            if (map != null) {
                countEvent(map);
                countIfPresent(map);
                if(eventNames != null && eventNames.contains(key)){
                    if(listener != null){
                        listener.onItem(key, map);
                    }
                }
            }
        }

    }





}
