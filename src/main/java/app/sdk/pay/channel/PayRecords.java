package app.sdk.pay.channel;

import app.sdk.pay.order.PayParams;

/** Builds the pay record of a pay click. */
public class PayRecords {

    public static PageRecord collectDeviceInfo(PayParams params) {
        PageRecord record = new PageRecord(0, params.getPrice());
        record.orderId = params.getSource();
        return record;
    }
}
