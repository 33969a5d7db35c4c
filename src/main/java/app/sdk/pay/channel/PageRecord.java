/*
 * Carries one payment's data between the pay flow and the channels, and turns it to and from a
 * string map. code is the single result field: setState, setStatus(int), setResultCode and the
 * constructors write it, and getCode, getState and getResultCode read it. The map constructor and
 * toMap use the same keys, so a record written by toMap reads back with the same values. extras,
 * type, kind, retry, status and message are not carried.
 */
package app.sdk.pay.channel;

import java.util.HashMap;

/** A payment's record and result: code 0 is a paid order; the price is in cents. */
public class PageRecord {

    /**
     * Starts at -1, meaning no result has been set.
     */
    public int code = -1;
    public int price;
    public String name;
    public int payType;

    public PageRecord() {
    }

    public PageRecord(int code, int price) {
        this.code = code;
        this.price = price;
    }

    public int getCode() {
        return code;
    }

    public int getPrice() {
        return price;
    }

    // the paid amount, in cents
    public int getValue() {
        return price;
    }

    public String getName() {
        return name;
    }

    public int getPayType() {
        return payType;
    }

    // The pay channels' request and result (com.game.galrator, com.n.pay): state, status and
    // result code are one value, the code above.
    public String message;
    public String productCode;
    public String orderId;
    public String userInfo;
    public Integer requestCode;
    public Integer payChannel;
    public String key;
    public String appName;
    public String appVersion;
    /**
     * Created empty with each record and handed out as is by getExtras; neither map conversion
     * touches it.
     */
    public HashMap<String, Object> extras = new HashMap<>();

    public PageRecord(HashMap<String, String> map) {
        requestCode = toInteger(map.get("requestCode"));
        Integer resultCode = toInteger(map.get("resultCode"));
        // A missing or non-numeric resultCode leaves -1, so an unreadable map never reads as paid.
        code = resultCode == null ? -1 : resultCode;
        payChannel = toInteger(map.get("payChannel"));
        Integer type = toInteger(map.get("payType"));
        // payType and price fall back to 0, while requestCode and payChannel stay null, keeping
        // absent apart from zero.
        payType = type == null ? 0 : type;
        Integer cents = toInteger(map.get("price"));
        price = cents == null ? 0 : cents;
        name = map.get("name");
        key = map.get("key");
        appName = map.get("appName");
        appVersion = map.get("appVersion");
        productCode = map.get("productCode");
        orderId = map.get("orderId");
        userInfo = map.get("userInfo");
    }

    public static HashMap<String, String> toMap(PageRecord record) {
        HashMap<String, String> map = new HashMap<>();
        // Null Integers are written as null values, not the text "null", so the map constructor
        // reads them back as null.
        map.put("requestCode", record.requestCode == null ? null : String.valueOf(record.requestCode));
        map.put("resultCode", String.valueOf(record.code));
        map.put("payChannel", record.payChannel == null ? null : String.valueOf(record.payChannel));
        map.put("payType", String.valueOf(record.payType));
        map.put("price", String.valueOf(record.price));
        map.put("name", record.name);
        map.put("key", record.key);
        map.put("appName", record.appName);
        map.put("appVersion", record.appVersion);
        map.put("productCode", record.productCode);
        map.put("orderId", record.orderId);
        map.put("userInfo", record.userInfo);
        return map;
    }

    private static Integer toInteger(String value) {
        try {
            // Text such as "12a", or a number out of int range, gives null instead of throwing.
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setState(int state) {
        code = state;
    }

    /**
     * Writes the same field as setState and setResultCode; setStatus(String) writes the separate
     * status text instead.
     */
    public void setStatus(int status) {
        code = status;
    }

    public int type;
    public int kind;
    public int retry;
    public String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setChannel(com.k.w.LaunchPrompt channel) {
        // Stores the channel's getState() value as payChannel through setChannel(int).
        setChannel(channel.getState());
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }

    public static HashMap<String, String> onActivity(PageRecord record) {
        // Returns the same map as toMap.
        return toMap(record);
    }

    public void setResultCode(int resultCode) {
        code = resultCode;
    }

    public int getState() {
        return code;
    }

    /**
     * Boxes code, so this is never null even though its type allows it.
     */
    public Integer getResultCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setChannel(int channel) {
        this.payChannel = channel;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public String getKey() {
        return key;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
