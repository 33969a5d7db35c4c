package app.sdk.pay.channel;

/** A payment's record and result: code 0 is a paid order; the price is in cents. */
public class PageRecord {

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
}
