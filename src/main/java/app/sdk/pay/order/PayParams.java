package app.sdk.pay.order;

/** The parameters of a pay click: the order's source id and its price. */
public class PayParams {

    private final String source;
    private final int price;

    public PayParams(String source, int price) {
        this.source = source;
        this.price = price;
    }

    public String getSource() {
        return source;
    }

    public int getPrice() {
        return price;
    }
}
