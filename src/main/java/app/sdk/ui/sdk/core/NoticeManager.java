/*
 * Queues server-sent notices and shows them one at a time as blocking dialogs over the current
 * activity. parseResponse fills targetPath and an id list once, and sorts the ids from largest to
 * smallest. handleAction takes the next id, looks up its item, checks a per-item rule kept in
 * JsonUtil storage, and either shows the dialog after 1000 ms or moves straight on to the next id.
 * The dialog button either exits the app or calls handleAction again, so notices run as a chain
 * until the ids or the items run out.
 */
package app.sdk.ui.sdk.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.core.common.common.StringCipher;
import app.core.core.common.common.StringDecoder;
import app.sdk.core.common.bridge.CallbackHolder;
import ad.common.util.core.helper.MainThreadRunner;
import app.core.lib.base.util.JsonUtil;
import app.sdk.base.runtime.context.ContextHolder;
import ad.sdk.common.app.display.ScreenConfig;
import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.Logger2;

public class NoticeManager {

    /**
     * Created lazily by getInstance; there is no other assignment.
     */
    public static NoticeManager instance;

    /**
     * The most recently built dialog; it is cancelled by its own button and dismissed at the start
     * of handleAction.
     */
    public Dialog dialog;

    /**
     * The item being handled; the delayed runnables read this field when they run, not a copy.
     */
    public NoticeItem applyAdData;

    public TextView lastSyncTime;

    public TextView patchUrl;

    public Button createViews;

    /**
     * Tag for every Logger2 call and the store name for every JsonUtil read and write here.
     */
    public static String checksum = StringDecoder.decode(new byte[] { }, 16);

    /**
     * Set at the end of the first parseResponse call, whatever its outcome, so the response is
     * parsed at most once.
     */
    public boolean packageName;

    /**
     * Sends a named event with params to CallbackHolder.holder; when no holder is set, the event
     * is dropped.
     */
    public static void show(Context context, HashMap<String, String> params) {
        if (CallbackHolder.holder != null) {
            CallbackHolder.holder.onEvent(context, StringCipher.decode(new byte[] { }, 82), params);
        }
    }

    /**
     * Items keyed by a string field of each JSON entry; handleAction removes entries by template
     * name as they are used.
     */
    public HashMap<String, NoticeItem> targetPath = new HashMap<>();

    /**
     * The ids in parse order, then rebuilt by handleAction as the queue of ids still waiting.
     */
    public List<Integer> cacheFile = new ArrayList<>();

    public Object[] objects;

    /**
     * Remaining ids, largest first; handleAction always takes index 0 and shrinks this array by
     * one.
     */
    public Integer[] signature;

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Casts each element to Integer; any other element type throws ClassCastException.
     */
    public Integer[] toIntegers(Object[] objects) {
        Integer[] arr = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            arr[i] = (Integer) objects[i];
        }
        return arr;
    }

    public void showDialog(NoticeItem adData, String jsonStr) {
        Activity activity = ContextHolder.getInstance().getActivity();

        // Nothing is shown unless there is a live activity on API 17 or later; isDestroyed needs
        // API 17.
        if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            HashMap<String, String> params = new HashMap<>();
            params.put(StringCipher.decode(new byte[] { }, 108), adData.getTemplateName());
            params.put(StringCipher.decode(new byte[] { }, 43),
                    StringDecoder.decode(new byte[] { }, 9));

            // The display event is reported before the dialog is built, so it is sent even if
            // building fails.
            show(activity, params);

            // Attaches ScreenConfig first because the layout choice below reads its layout type.
            ScreenConfig.getInstance().attach(activity);

            dialog = new Dialog(activity, R.style.fgk);
            // Back press and outside taps cannot close the dialog; only its button does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            RelativeLayout inflate;

            // Layout type 0 picks one layout; any other value picks the second one.
            if (ScreenConfig.getInstance().getLayoutType() == 0) {
                inflate = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.v8h, null);
            } else {
                inflate = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.iet, null);
            }

            lastSyncTime = inflate.findViewById(R.id.ywk);

            patchUrl = inflate.findViewById(R.id.qbd);

            createViews = inflate.findViewById(R.id.irj);

            lastSyncTime.setText(adData.getTitle());

            patchUrl.setText(adData.getMessage());

            // Lets the title scroll when it is longer than its view.
            lastSyncTime.setMovementMethod(ScrollingMovementMethod.getInstance());

            // For a mode other than 1 or 2, the button keeps its layout text and a click only
            // cancels the dialog.
            if (adData.mode() == 1) {
                createViews.setText(R.string.pul);
            } else if (adData.mode() == 2) {
                createViews.setText(R.string.lwr);
            }

            createViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode 1 quits the app, mode 2 moves on to the next notice
                    if (adData.mode() == 1) {
                        exitApp();
                    } else if (adData.mode() == 2) {
                        handleAction(jsonStr);
                    }

                    // Runs after exitApp or handleAction; with mode 2, handleAction has already
                    // dismissed this dialog.
                    dialog.cancel();
                }
            });
            dialog.setContentView(inflate, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout show = inflate.findViewById(R.id.ll_container);

            // Replaces the container's layout params so it spans the width, wraps its height and
            // is centred in the root.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            show.setLayoutParams(layoutParams);
            dialog.show();
        }
    }

    /**
     * Ends the app: it finishes every app task (API 21+), finishes the current activity, then
     * kills the process.
     */
    public final void exitApp() {
        Activity activity = ContextHolder.getInstance().getActivity();

        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[] { }, 131));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 25) + 
                            appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        // Stops the process even if the finish calls above have not completed.
        System.exit(0);
    }

    /**
     * True only when the JSON text contains the expected marker and unparsed items remain; empty
     * input is logged and gives false.
     */
    public boolean containsAds(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String checksumStr = jsonObj.toString();

                if (checksumStr.contains(StringCipher.decode(new byte[]{}, 194))) {
                    return !this.targetPath.isEmpty();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.error(checksum, StringCipher.decode(new byte[]{}, 207));
        }
        return false;
    }

    /**
     * Advances the notice chain by one. Example: ids 3, 7, 5 are sorted to 7, 5, 3; the first call
     * handles 7 and leaves 5, 3; skipped or shown items lead to 5, then 3.
     */
    public void handleAction(String jsonStr) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Only the first call parses; later calls in the chain reuse the state that is already
        // filled.
        parseResponse(jsonStr);

        // Ends the chain when no items remain or the id queue is empty.
        if (containsAds(jsonStr) && signature.length > 0) {
            cacheFile = new ArrayList<>(Arrays.asList(signature));

            // pick the item matching the first remaining id
            applyAdData = null;
            for (Map.Entry<String, NoticeItem> entry : targetPath.entrySet()) {
                // The loop does not stop at a match, so the last matching entry wins; with no
                // match applyAdData stays null.
                if (entry.getValue().getId() == cacheFile.get(0)) {
                    applyAdData = entry.getValue();
                }
            }

            Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 207) + cacheFile);

            // The id is removed even when no item matched, so an unknown id is dropped, not
            // retried.
            cacheFile.remove(0);
            if (applyAdData != null) {
                targetPath.remove(applyAdData.getTemplateName());
            }
            signature = toIntegers(cacheFile.toArray());
            Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 35) + signature);


            if (applyAdData != null) {
                Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 176) + 
                        applyAdData.getTemplateName() + StringDecoder.decode(new byte[]{}, 228) + 
                        applyAdData.actionType());
                // The rule check and any recursion run on the main thread through
                // MainThreadRunner.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // An action type other than 1001, 1002 or 1003 does nothing, and the chain
                        // stops there.
                        switch (applyAdData.actionType()) {
                            case 1001:
                                // shown only once
                                boolean isMarked = JsonUtil.getBoolean(checksum, StringDecoder.decode(new byte[]{}, 222) + applyAdData.getTemplateName(), false);
                                // On first sight, the flag is stored before the dialog is shown;
                                // once the flag is set, this item is skipped and the next id is
                                // tried.
                                if (!isMarked) {
                                    JsonUtil.putBoolean(checksum, StringCipher.decode(new byte[]{}, 133) + applyAdData.getTemplateName(), true);
                                    MainThreadHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(applyAdData, jsonStr);
                                        }
                                    }, 1000L);
                                } else {
                                    // Recursion moves on to the next id; each call shortens
                                    // signature, so the chain ends.
                                    handleAction(jsonStr);
                                }
                                break;

                            case 1002:
                                // shown once per day
                                int storedDay = JsonUtil.getInt(checksum, StringCipher.decode(new byte[]{}, 183) + applyAdData.getTemplateName(), -1);
                                Calendar calendar = Calendar.getInstance();
                                // Compares the day of the year only; for example, a stored 45
                                // against today's 46 shows the dialog and stores 46.
                                int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
                                if (storedDay == -1 || storedDay != nowDay) {
                                    JsonUtil.putInt(checksum, StringCipher.decode(new byte[]{}, 243) + applyAdData.getTemplateName(), nowDay);
                                    Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 23) + JsonUtil.getInt(checksum, StringCipher.decode(new byte[]{}, 110), 0));
                                    MainThreadHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(applyAdData, jsonStr);
                                        }
                                    }, 1000L);
                                } else {
                                    handleAction(jsonStr);
                                }
                                break;

                            case 1003:
                                // shown up to a limited number of times
                                int counts = JsonUtil.getInt(checksum, StringDecoder.decode(new byte[]{}, 34) + applyAdData.getTemplateName(), 0);
                                // The counter grows before the dialog is shown; with getCount() of
                                // 2, the item is shown on the first two passes and skipped after.
                                if (counts < applyAdData.getCount()) {
                                    JsonUtil.putInt(checksum, StringDecoder.decode(new byte[]{}, 207) + applyAdData.getTemplateName(), counts + 1);
                                    Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 80) + JsonUtil.getInt(checksum, StringCipher.decode(new byte[]{}, 174) + applyAdData.getTemplateName(), 0));
                                    MainThreadHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(applyAdData, jsonStr);
                                        }
                                    }, 1000L);
                                } else {
                                    handleAction(jsonStr);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    public final void parseResponse(String jsonStr) {
        // Later calls return at once, so a second response does not add items.
        if (packageName) return;

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String checksumStr = jsonObj.toString();

                // Only responses whose JSON text contains this marker are parsed.
                if (checksumStr.contains(StringDecoder.decode(new byte[]{31, 112, 23, 126, 16, 94, 49, 69, 44, 79, 42}, 115))) {

                    JSONArray arr = jsonObj.optJSONObject(StringCipher.decode(new byte[]{}, 17)).optJSONArray(StringDecoder.decode(new byte[]{}, 159));
                    Logger2.log(checksum, StringDecoder.decode(new byte[]{}, 142) + arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        NoticeItem parse = new NoticeItem();

                        JSONObject optJsonObj = arr.optJSONObject(i);

                        parse.setAdInfo(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 136), StringCipher.decode(new byte[]{}, 95)));

                        parse.setTitle(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 138),""));

                        parse.setMessage(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 239)));

                        // Integer.parseInt throws NumberFormatException for a non-numeric value,
                        // and the JSONException catch does not catch it.
                        parse.setMode(Integer.parseInt(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 83))));

                        int adType = Integer.parseInt(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 56)));
                        parse.setAdType(adType);

                        // The extra delay field is read only for items of type 1003.
                        if (adType == 1003) {
                            parse.setDelay(Integer.parseInt(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 239))));
                        }

                        parse.setIndex(Integer.parseInt(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 126), StringCipher.decode(new byte[]{}, 38))));

                        // An entry with a repeated key replaces the earlier item in the map, but
                        // its id is still added below.
                        targetPath.put(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 213)), parse);

                        cacheFile.add(Integer.parseInt(optJsonObj.optString(StringDecoder.decode(new byte[]{}, 118), StringCipher.decode(new byte[]{}, 238))));

                    }

                    // The ids are copied into signature, so the sort below leaves cacheFile in
                    // parse order.
                    objects = cacheFile.toArray();
                    signature = toIntegers(objects);
                    Logger2.log(checksum, StringCipher.decode(new byte[]{}, 111) + 
                            objects.length + StringDecoder.decode(new byte[]{}, 45) + 
                            signature.length);
                    // sort descending
                    for (int i = 0; i < signature.length; i++) {
                        for (int j = i + 1; j < signature.length; j++) {
                            if (signature[i] < signature[j]) {
                                int temp = signature[i];
                                signature[i] = signature[j];
                                signature[j] = temp;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Set even for empty input or a JSON failure, so parsing is not attempted again.
        packageName = true;
    }
}
