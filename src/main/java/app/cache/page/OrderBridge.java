/*
 * Turns an order's parameter map into a map of strings, keeps it as the latest order, and passes
 * it to the pay channel that AdInfo finds for the order's channel name. Each orderPay call
 * replaces the kept map, which getOrderTempInfo hands back for later reports. Nothing is launched
 * when the order names no channel or no channel is found.
 */
package app.cache.page;

import java.util.HashMap;
import java.util.Map;

import com.k.w.LaunchPrompt;

import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;

/**
 * Hands an order chosen in the pay chooser on to its pay sub-channel, and keeps the order's
 * values for the reports that follow.
 */
public final class OrderBridge {

    private static final OrderBridge INSTANCE = new OrderBridge();

    private HashMap<String, String> orderTempInfo = new HashMap<>();

    private OrderBridge() {
    }

    public static OrderBridge getInstance() {
        return INSTANCE;
    }

    public void orderPay(Map<String, Object> params) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Null values stay null and others become their String.valueOf text, so an Integer 5
            // is stored as "5".
            info.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        // The map is stored before the channel lookup, so it holds this order even when no channel
        // is found.
        orderTempInfo = info;
        PageRecord order = new PageRecord(info);
        LaunchPrompt channel = order.getPayChannel() == null ? null : AdInfo.getInstance().findChannel(order.getPayChannel());
        if (channel != null) {
            channel.onPrompt(ContextHolder.getInstance().getActivity(), order);
        }
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }
}
