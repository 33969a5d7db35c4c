/* Stand-in (game-center login and pay SDK, not rebuilt here): a delivered or failed order's report. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {

    public String cpOrderId;
    public boolean delivery;
    public String errMsg;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
