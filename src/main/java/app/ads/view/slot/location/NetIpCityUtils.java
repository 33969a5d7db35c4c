package app.ads.view.slot.location;

import android.text.TextUtils;

import org.json.JSONObject;

import app.view.view.slot.slot.StringCipher;
import app.view.view.slot.slot.StringDecoder;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.http.HttpResult;
import app.ads.view.slot.http.HttpCallbacks;
import app.ads.view.slot.util.Prefs;

/** 网络IP获取城市 */
public class NetIpCityUtils {
    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils targetPath ;
    public static NetIpCityUtils getInstance(){
        if(null == targetPath){
            targetPath = new NetIpCityUtils() ;
        }
        return targetPath ;
    }

    public String getLocationInfo(){
        return Prefs.getString(StringDecoder.decode(new byte[]{},195),"");
     }

    public String getLocationDetail(){
        return Prefs.getString(StringCipher.decode(new byte[]{},142),"");
    }

    // Requests the location only when nothing is cached yet
    public void fetchLocation(){
        if(TextUtils.isEmpty(Prefs.getString(StringCipher.decode(new byte[]{},151),""))){
               app.ads.view.slot.http.HttpClientManager hookTarget = app.ads.view.slot.http.HttpClientManager.getInstance();
                HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
                @Override
                public void mode(HttpResult result) {
                    if (!TextUtils.isEmpty(result.getBody())){
                        try {
                            JSONObject jsonObject=new JSONObject(result.getBody());
                            String region = jsonObject.optString(StringDecoder.decode(new byte[]{},54));
                            String area = jsonObject.optString(StringCipher.decode(new byte[]{},195));
                            String locality = jsonObject.optString(StringCipher.decode(new byte[]{},226));
                            Prefs.putString(StringDecoder.decode(new byte[]{},79), area);
                            Prefs.putString(StringCipher.decode(new byte[]{},210), region);
                            Prefs.putString(StringDecoder.decode(new byte[]{},198), locality);
                            Logger2.targetPath(TAG, StringCipher.decode(new byte[]{},84)+area+StringDecoder.decode(new byte[]{},66)+region+StringCipher.decode(new byte[]{}, 61)+locality);
                        }catch (Exception exception){
                            exception.printStackTrace();
                            Logger2.targetPath(TAG, StringCipher.decode(new byte[]{},226)+exception.getMessage());
                        }
                    }else {
                        Logger2.run(TAG, StringCipher.decode(new byte[]{},157));
                    }
                }
            };
                hookTarget.cacheFile(StringDecoder.decode(new byte[]{},217),null, callback,StringCipher.decode(new byte[]{},247));
        }
    }
}
