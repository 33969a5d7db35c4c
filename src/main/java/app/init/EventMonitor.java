/*
 * Facade over AdEventCounter and Prefs: putMap, putList and registerListener forward to the
 * counter singleton, while the getters read Prefs under a prefix plus the given name. Missing
 * entries read as 0, 0, -1 and false.
 */
package app.init;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.view.slot.util.Prefs;
import app.lib.core.text.crypt.Strings;
import app.lib.core.text.crypt.TextCipher;

public class EventMonitor {

  public static EventMonitor sInstance;

  public static EventMonitor getInstance(){
    if (sInstance == null){
      sInstance = new EventMonitor();
    }
    return sInstance;
  }

  public void putMap(String aTag,HashMap<String, String> map){
    AdEventCounter.getInstance().trackEvent(aTag,map);
  }

  public void putList(ArrayList<String> list){
    AdEventCounter.getInstance().setEventNames(list);
  }

  /**
   * setListener ignores a null listener, leaving any earlier one in place.
   */
  public void registerListener(AppointEventListener Constants){
    AdEventCounter.getInstance().setListener(Constants);
  }

  public int getIntValue(String aName){
    return Prefs.getInt(Strings.getString(new byte[]{},144)+aName,0);
  }

  public int getIntSetting(String aName){
    return Prefs.getInt(Strings.getString(new byte[]{},234)+ aName,0);
  }

  public long getLongSetting(String aName){
    // The -1 default keeps an absent value apart from a stored 0.
    return Prefs.getLong(TextCipher.decode(new byte[]{},24)+aName,-1);
  }

  public boolean getBooleanSetting(String aName){
    return Prefs.getBoolean(TextCipher.decode(new byte[]{},112)+aName,false);
  }

  public interface AppointEventListener{
    void onItem(String tag, HashMap<String, String> map);
  }

}
