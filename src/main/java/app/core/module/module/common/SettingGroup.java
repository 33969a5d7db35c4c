/*
 * Plain holders for parsed remote settings. A group has an id, order, name, item list and source
 * JSON object. Items carry display text, numeric bounds, type, key and several collections linking
 * items to one another. Setters only assign; all parsing and the sharing of collections happen in
 * SettingsParser.
 */
package app.core.module.module.common;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** One group of remote settings and its items, as SettingsProvider parses them. */
public class SettingGroup {
    public int id;
    public int order;
    public String name;
    /**
     * Null when the source items array was empty or failed to parse.
     */
    public List<SettingItem> items;
    /**
     * The whole group object as read, kept beside the parsed fields.
     */
    public JSONObject raw;

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<SettingItem> items) {
        this.items = items;
    }

    public void setRaw(JSONObject raw) {
        this.raw = raw;
    }

    public static class SettingItem {
        public String title;
        /**
         * Numeric fields are read with optInt, so a missing value becomes 0.
         */
        public int minValue;
        public int maxValue;
        public int defaultValue;
        public String summary;
        public int type;
        public String key;
        public String value;
        public int order;
        public String icon;
        public String groupKey;
        public String extra;
        public int step;
        public int flags;
        public int level;
        public int state;
        /**
         * From the parser, one list per items array holding every type 1 item; only those items
         * point to it.
         */
        public List<SettingItem> switchItems;
        /**
         * Map, shared per items array and keyed by item key, of items whose group key equals the
         * parser's fixed value; a repeated key keeps the later item.
         */
        public ConcurrentHashMap<String, SettingItem> matchedItems;
        /**
         * The same for all other items; each item gets exactly one of these two maps, leaving the
         * other null.
         */
        public ConcurrentHashMap<String, SettingItem> otherItems;
        /**
         * Created empty by the parser and shared by every item of one array, as is childItems.
         */
        public ConcurrentHashMap<String, SettingItem> linkedItems;
        public ConcurrentHashMap<String, SettingItem> childItems;
        /**
         * Keys of every object in the item's option array; set only for type 4 items whose array
         * is non-empty.
         */
        public List<String> optionKeys;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSwitchItems(List<SettingItem> switchItems) {
            this.switchItems = switchItems;
        }

        public void setMatchedItems(ConcurrentHashMap<String, SettingItem> matchedItems) {
            this.matchedItems = matchedItems;
        }

        public void setOtherItems(ConcurrentHashMap<String, SettingItem> otherItems) {
            this.otherItems = otherItems;
        }

        public void setLinkedItems(ConcurrentHashMap<String, SettingItem> linkedItems) {
            this.linkedItems = linkedItems;
        }

        public void setChildItems(ConcurrentHashMap<String, SettingItem> childItems) {
            this.childItems = childItems;
        }

        public void setOptionKeys(List<String> optionKeys) {
            this.optionKeys = optionKeys;
        }
    }
}
