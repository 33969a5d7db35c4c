/*
 * Stand-in for the game-center login and payment SDK (a sign-in and billing service, not rebuilt
 * here). Login answers through its listener with the account the host signed in (setAccount), or
 * with the "cancelled" code when there is none. Payment always answers unpaid (the failure code);
 * only a test may set it to paid, from the tests' own code. Exit answers with the code the host chose (default:
 * exit confirmed). It keeps the orders reported to it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;

public final class MiCommplatform {

    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_CANCEL = -12;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILURE = -18003;
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private boolean userAgreed;
    private MiAccountInfo account;
    private boolean paid; // never set here: the stand-in answers unpaid
    private int exitCode = EXIT_CONFIRMED;
    public final List<MiBuyInfo> payments = new ArrayList<>();
    public final List<MiReportOrder> reportedOrders = new ArrayList<>();

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    /** The account that the next login signs in (null: the player cancels). */
    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo current = account;
        listener.finishLoginProcess(current == null ? LOGIN_CANCEL : LOGIN_SUCCESS, current);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        payments.add(buyInfo);
        listener.finishPayProcess(paid ? PAY_SUCCESS : PAY_FAILURE);
    }

    public void miReportOrder(MiReportOrder order) {
        reportedOrders.add(order);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
