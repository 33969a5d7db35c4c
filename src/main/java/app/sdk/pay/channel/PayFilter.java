package app.sdk.pay.channel;

import java.util.HashSet;
import java.util.Set;

/** Prices that pass without a channel (from the filter setting), and the last record seen. */
public class PayFilter {

    private final Set<Integer> prices = new HashSet<Integer>();
    public PageRecord lastRecord;

    public void initSuccess(String setting) {
        prices.clear();
        if (setting == null) {
            return;
        }
        for (String part : setting.split(",")) {
            try {
                prices.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
            }
        }
    }

    public boolean isEnabled(int price) {
        return prices.contains(price);
    }

    public void onPageRecord(PageRecord record) {
        lastRecord = record;
    }
}
