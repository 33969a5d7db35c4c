/*
 * Builds SettingGroup objects from JSON arrays and keeps them in a list on a lazily created
 * singleton. applyGroups reads each group's id, order, name and items array. parseItems turns that
 * array into SettingItem objects and calls parseOptionKeys for type 4 items. The flag passed to
 * applyGroups decides the rest. A non-empty array with flag 2 is applied and latches
 * serverApplied, after which every non-empty array is skipped. An empty array with flag 1 asks
 * SettingsRepository to load again.
 */
package app.core.module.module.sync;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.common.base.base.StringTable;
import app.common.common.base.base.TextTable;
import app.ads.view.slot.Logger2;
import app.core.module.module.common.SettingGroup;

public class SettingsParser {
    public static SettingsParser instance;
    /**
     * Cleared and refilled by each applied load; as a copy-on-write list, an iteration in progress
     * keeps the snapshot it started with.
     */
    public CopyOnWriteArrayList<SettingGroup> groups = new CopyOnWriteArrayList<>();
    /**
     * Set after a load completes without an exception; nothing here clears it.
     */
    public boolean loaded = false;
    public boolean serverApplied = false;

    public static SettingsParser getInstance() {
        if (instance == null) {
            instance = new SettingsParser();
        }
        return instance;
    }

    public void refresh(boolean z) {
        SettingsRepository.getInstance().load(z, null);
    }


    /**
     * Returns null for an empty array or when anything throws, so one bad entry discards the whole
     * list, not just that item.
     */
    public final List<SettingGroup.SettingItem> parseItems(JSONArray jSONArray) {
        List<SettingGroup.SettingItem> list;
        try {
            list = null;
            ConcurrentHashMap<String, SettingGroup.SettingItem> concurrentHashMap;
            ConcurrentHashMap<String, SettingGroup.SettingItem> concurrentHashMap2;
            ConcurrentHashMap<String, SettingGroup.SettingItem> concurrentHashMap3;
            int i;
            if (jSONArray.length() > 0) {
                // The list and these maps are created once per array and handed to every item, so
                // items of one array reach each other through them.
                list = new CopyOnWriteArrayList<>();
                concurrentHashMap = new ConcurrentHashMap<>();
                concurrentHashMap2 = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<SettingGroup.SettingItem> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, SettingGroup.SettingItem> concurrentHashMap4 = new ConcurrentHashMap<>();
                concurrentHashMap3 = new ConcurrentHashMap<>();
                for (i = 0; i < jSONArray.length(); i++) {
                    // A non-object entry throws here and ends in the catch, so the call returns
                    // null.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        SettingGroup.SettingItem item = new SettingGroup.SettingItem();
                        item.setTitle(jSONObject.optString(TextTable.get(new byte[0], 181)));
                        item.setMinValue(jSONObject.optInt(StringTable.get(new byte[0], 70)));
                        item.setMaxValue(jSONObject.optInt(TextTable.get(new byte[0], 103)));
                        item.setDefaultValue(jSONObject.optInt(StringTable.get(new byte[0], 251)));
                        item.setSummary(jSONObject.optString(StringTable.get(new byte[0], 80)));
                        // optInt turns a missing or non-numeric type into 0, which matches neither
                        // special case.
                        int optInt = jSONObject.optInt(StringTable.get(new byte[0], 97));
                        item.setType(optInt);
                        // items of type 4 carry a list of option keys
                        if (optInt == 4) {
                            parseOptionKeys(item, jSONObject);
                        }
                        // This key indexes the matched or other map below; two items with the same
                        // key leave only the later one there.
                        String optString = jSONObject.optString(TextTable.get(new byte[0], 124));
                        item.setKey(optString);
                        item.setValue(jSONObject.optString(StringTable.get(new byte[0], 33)));
                        item.setOrder(jSONObject.optInt(StringTable.get(new byte[0], 212)));
                        item.setIcon(jSONObject.optString(TextTable.get(new byte[0], 252)));
                        String optString2 = jSONObject.optString(TextTable.get(new byte[0], 16));
                        item.setGroupKey(optString2);
                        item.setExtra(jSONObject.optString(TextTable.get(new byte[0], 78)));
                        item.setStep(jSONObject.optInt(StringTable.get(new byte[0], 15)));
                        item.setFlags(jSONObject.optInt(StringTable.get(new byte[0], 183)));
                        item.setLevel(jSONObject.optInt(StringTable.get(new byte[0], 38)));
                        item.setState(jSONObject.optInt(StringTable.get(new byte[0], 22)));
                        if (optInt == 1) {
                            copyOnWriteArrayList.add(item);
                            item.setSwitchItems(copyOnWriteArrayList);
                        }
                        // Any other group key, including a missing one, sends the item to the
                        // other map.
                        if (StringTable.get(new byte[0], 187).equals(optString2)) {
                            concurrentHashMap.put(optString, item);
                            item.setMatchedItems(concurrentHashMap);
                        } else {
                            concurrentHashMap2.put(optString, item);
                            item.setOtherItems(concurrentHashMap2);
                        }
                        item.setLinkedItems(concurrentHashMap4);
                        item.setChildItems(concurrentHashMap3);
                        list.add(item);
                    }
                }
                return list;
            }
            return list;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Flag i: 2 latches serverApplied, and 1 triggers a reload for an empty array; other values
     * only apply a non-empty array when that is allowed.
     */
    public void applyGroups(JSONArray jSONArray, int i) {
        String str = i + TextTable.get(new byte[0], 49) + jSONArray;
        Logger2.getTemplateName(StringTable.get(new byte[0], 84), str);
        try {
            if (jSONArray.length() > 0) {
                // once a load with i == 2 has been applied, later loads are skipped
                if (serverApplied) {
                    Logger2.getTemplateName(StringTable.get(new byte[0], 156), StringTable.get(new byte[0], 29));
                } else {
                    if (i == 2) {
                        // Latched before parsing, so a load that later throws still blocks later
                        // loads.
                        serverApplied = true;
                    }
                    CopyOnWriteArrayList<SettingGroup> copyOnWriteArrayList = this.groups;
                    // Old groups are removed first, so an applied load replaces the list instead
                    // of merging into it.
                    if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
                        this.groups.clear();
                    }
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        if (jSONObject != null) {
                            SettingGroup group = new SettingGroup();
                            // getInt, getString and getJSONArray throw on a missing or mistyped
                            // field. The catch then ends the loop, keeping the groups parsed so
                            // far and leaving loaded unchanged.
                            group.setId(jSONObject.getInt(StringTable.get(new byte[0], 203)));
                            group.setOrder(jSONObject.getInt(StringTable.get(new byte[0], 179)));
                            group.setName(jSONObject.getString(StringTable.get(new byte[0], 204)));
                            group.setItems(parseItems(jSONObject.getJSONArray(TextTable.get(new byte[0], 41))));
                            group.setRaw(jSONObject);
                            this.groups.add(group);
                        }
                    }
                    Logger2.print(StringTable.get(new byte[0], 76), TextTable.get(new byte[0], 205));
                    this.loaded = true;
                }
            } else if (i == 1) {
                // An empty array with flag 1 requests a fresh load; with any other flag it is
                // ignored.
                refresh(true);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Gathers the keys of each object in the item's option array into one list, object by object
     * in array order, with keys inside an object in the JSONObject's iteration order.
     */
    public final void parseOptionKeys(SettingGroup.SettingItem item, JSONObject jSONObject) {
        try {
            byte[] bArr = new byte[]{(byte) 110, (byte) 47, (byte) 121, (byte) 73, (byte) 52, (byte) 89, (byte) 55, (byte) 103, (byte) 118, (byte) 56, (byte) 43, (byte) 117, (byte) 51, (byte) 76, (byte) 51, (byte) 81, (byte) 111, (byte) 119, (byte) 61, (byte) 61, (byte) 10};
            JSONArray optJSONArray = jSONObject.optJSONArray(StringTable.get(bArr, 254));
            // A missing array, a non-object entry or any other exception lands in the catch and
            // leaves optionKeys unset; an empty array leaves it unset too.
            if (optJSONArray.length() > 0) {
                List copyOnWriteArrayList = new CopyOnWriteArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    Iterator keys = optJSONArray.getJSONObject(i).keys();
                    while (keys.hasNext()) {
                        copyOnWriteArrayList.add(keys.next());
                    }
                }
                item.setOptionKeys(copyOnWriteArrayList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
